/*
 * Writes a DjiManager into the djiManager field of a WaypointGimbalManager.
 */
package com.velladex.groundcontrol.dji;

public final class DjiFlightStateInjector {
    public static void setDjiManager(WaypointGimbalManager waypointGimbalManager, DjiManager djiManager) {
        waypointGimbalManager.djiManager = djiManager;
    }

}
