/*
 * Gives a FlightPlanHelper its terrain follow helper by assigning the terrainFollowHelper field
 * directly.
 */
package com.velladex.groundcontrol.util;

import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper;

public final class TelemetryInjector {
  public static void injectTerrainFollowHelper(FlightPlanHelper target, TerrainFollowHelper value) {
    target.terrainFollowHelper = value;
  }
}
