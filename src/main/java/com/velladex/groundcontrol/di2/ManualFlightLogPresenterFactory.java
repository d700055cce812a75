/*
 * Static helper returning the PresenterModule's ManualFlightLogPresenter, and throwing
 * NullPointerException with the quoted message if the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogPresenter;

import dagger.internal.Preconditions;

public final class ManualFlightLogPresenterFactory {
  public static ManualFlightLogPresenter provideManualFlightLogPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideManualFlightLogPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
