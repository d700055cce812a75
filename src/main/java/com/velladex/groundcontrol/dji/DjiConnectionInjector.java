/*
 * Writes a DjiManager into the djiManager field of a MissionV2ValuesConverter.
 */
package com.velladex.groundcontrol.dji;

public final class DjiConnectionInjector {
    public static void setDjiManager(MissionV2ValuesConverter missionV2ValuesConverter, DjiManager djiManager) {
        missionV2ValuesConverter.djiManager = djiManager;
    }

}
