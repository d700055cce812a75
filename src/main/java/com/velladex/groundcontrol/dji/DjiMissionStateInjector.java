/*
 * Supplies a MissionBuilder with a DjiManager, a FlightPlanHelper and a
 * MissionValuesConverterUtil, each through a direct field write. The setters are independent, and
 * a later call replaces an earlier value.
 */
package com.velladex.groundcontrol.dji;

import com.velladex.groundcontrol.util.FlightPlanHelper;

public final class DjiMissionStateInjector {
    public static void setDjiManager(com.velladex.groundcontrol.dji.MissionBuilder missionBuilder, com.velladex.groundcontrol.dji.DjiManager djiManager) {
        missionBuilder.djiManager = djiManager;
    }

    public static void setAppLogger(com.velladex.groundcontrol.dji.MissionBuilder missionBuilder, FlightPlanHelper flightPlanUtil) {
        // The FlightPlanHelper passed to setAppLogger is stored in flightPlanUtil.
        missionBuilder.flightPlanUtil = flightPlanUtil;
    }

    public static void setDjiCapability(com.velladex.groundcontrol.dji.MissionBuilder missionBuilder, com.velladex.groundcontrol.dji.MissionValuesConverterUtil missionValuesConverter) {
        // This is the MissionValuesConverterUtil type that DjiCapabilityInjector gives a
        // DjiManager.
        missionBuilder.missionValuesConverter = missionValuesConverter;
    }

}
