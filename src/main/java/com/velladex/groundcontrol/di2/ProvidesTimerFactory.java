/*
 * Supplies a FlightPlanHelper by calling provideFlightPlanHelper on the stored UtilModule for each
 * request, and fails fast on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.util.FlightPlanHelper;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesTimerFactory implements Provider<FlightPlanHelper> {
  private final UtilModule component;

  public ProvidesTimerFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public FlightPlanHelper get() {
    // Each get() delegates afresh, because this class stores only the module.
    return provideTimer(component);
  }

  public static ProvidesTimerFactory create(UtilModule component) {
    // Static equivalent of the constructor. The argument is kept without a null check.
    return new ProvidesTimerFactory(component);
  }

  public static FlightPlanHelper provideTimer(UtilModule instance) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFlightPlanHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
