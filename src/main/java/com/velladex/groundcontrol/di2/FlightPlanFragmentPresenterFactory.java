/*
 * Static helper that returns the PresenterModule's FlightPlanPresenter and throws
 * NullPointerException with the quoted message if the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter;

import dagger.internal.Preconditions;

public final class FlightPlanFragmentPresenterFactory {
  public static FlightPlanPresenter provideFlightPlanFragmentPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideFlightPlanPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
