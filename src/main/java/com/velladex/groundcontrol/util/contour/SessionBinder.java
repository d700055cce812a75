package com.velladex.groundcontrol.util.contour;

import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper;

/**
 * Installs a {@link TerrainFollowHelper} on a {@link FlightPathPlanner}.
 */
public final class SessionBinder {

    /**
     * Wire a {@link TerrainFollowHelper} into a {@link FlightPathPlanner}.
     *
     * @param planner whose terrain helper should be set
     * @param helper  the terrain follower to install
     */
    public static void bind(FlightPathPlanner planner,
                            TerrainFollowHelper helper) {
        // Writes the planner field directly, replacing any earlier helper. Passing null leaves the
        // planner with no terrain helper.
        planner.terrainFollowHelper = helper;
    }
}
