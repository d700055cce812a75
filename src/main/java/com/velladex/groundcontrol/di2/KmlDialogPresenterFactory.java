/*
 * Static helper returning the PresenterModule's UseKmlPresenter from provideKmlDialogComponent,
 * throwing NullPointerException with the quoted message on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.dialog.kml.UseKmlPresenter;

import dagger.internal.Preconditions;

public final class KmlDialogPresenterFactory {
  public static UseKmlPresenter provideKmlDialogPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideKmlDialogComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
