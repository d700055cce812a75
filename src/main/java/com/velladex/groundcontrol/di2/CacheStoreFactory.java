/*
 * Static helper whose provideCacheStore returns the DataModule's FlightPlanRepository, throwing
 * NullPointerException with the quoted message when the module gives null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.flightplan.FlightPlanRepository;

import dagger.internal.Preconditions;

public final class CacheStoreFactory {
  public static FlightPlanRepository provideCacheStore(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideFlightPlanRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
