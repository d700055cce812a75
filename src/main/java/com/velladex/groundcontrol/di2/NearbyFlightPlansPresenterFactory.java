/*
 * Static helper returning the PresenterModule's NearbyFlightPlansPresenter; a null from the module
 * raises NullPointerException with the quoted message instead of being returned.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansPresenter;

import dagger.internal.Preconditions;

public final class NearbyFlightPlansPresenterFactory {
  public static NearbyFlightPlansPresenter provideNearbyFlightPlansPresenter(
      PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideNearbyFlightPlansPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
