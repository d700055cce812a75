/*
 * Writes a DjiManager into the djiManager field of a DjiAircraftController.
 */
package com.velladex.groundcontrol.dji;

public final class DjiSensorMonitorInjector {
    public static void setDjiManager(DjiAircraftController djiAircraftController, DjiManager djiManager) {
        djiAircraftController.djiManager = djiManager;
    }

}
