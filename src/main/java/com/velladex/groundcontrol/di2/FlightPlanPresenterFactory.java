/*
 * Static helper returning the PresenterModule's OpenedFlightPlanPresenter, throwing
 * NullPointerException with the quoted message when the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.activity.flightplan.OpenedFlightPlanPresenter;

import dagger.internal.Preconditions;

public final class FlightPlanPresenterFactory {
  public static OpenedFlightPlanPresenter provideFlightPlanPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideOpenedFlightPlanPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
