/*
 * Writes a DjiManager into the djiManager field of a MissionValuesConverterUtil.
 */
package com.velladex.groundcontrol.dji;

public final class DjiCapabilityInjector {
    public static void setDjiManager(MissionValuesConverterUtil missionValuesConverterUtil, DjiManager djiManager) {
        missionValuesConverterUtil.djiManager = djiManager;
    }
}
