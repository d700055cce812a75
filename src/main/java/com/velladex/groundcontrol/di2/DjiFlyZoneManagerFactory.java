/*
 * Static helper returning the ManagerModule's DjiFlyZoneManager, which throws NullPointerException
 * with the quoted message if the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;

import dagger.internal.Preconditions;

public final class DjiFlyZoneManagerFactory {
  public static DjiFlyZoneManager provideFlyZoneManager(ManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideFlyZoneManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
