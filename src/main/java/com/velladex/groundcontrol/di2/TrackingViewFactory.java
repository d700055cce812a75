/*
 * Static helper returning the PresenterModule's TrackingPresenter from provideTrackingComponent,
 * throwing NullPointerException with the quoted message when it is null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.view.tracking.TrackingPresenter;

import dagger.internal.Preconditions;

public final class TrackingViewFactory {
  public static TrackingPresenter provideTrackingView(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideTrackingComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
