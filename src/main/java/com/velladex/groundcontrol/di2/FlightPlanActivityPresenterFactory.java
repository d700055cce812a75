/*
 * Static helper that returns the PresenterModule's FlightPlanListPresenter from
 * provideFlightPlanActivityComponent, throwing NullPointerException with the quoted message when
 * that is null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListPresenter;

import dagger.internal.Preconditions;

public final class FlightPlanActivityPresenterFactory {
  public static FlightPlanListPresenter provideFlightPlanActivityPresenter(
      PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideFlightPlanActivityComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
