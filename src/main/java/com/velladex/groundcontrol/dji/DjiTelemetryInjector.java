/*
 * Supplies a MissionV2Builder with a DjiManager, a FlightPlanHelper and a
 * MissionV2ValuesConverter. It mirrors DjiMissionStateInjector, which does the same for
 * MissionBuilder.
 */
package com.velladex.groundcontrol.dji;

import com.velladex.groundcontrol.util.FlightPlanHelper;

public final class DjiTelemetryInjector {
    public static void setDjiManager(MissionV2Builder missionV2Builder, DjiManager djiManager) {
        missionV2Builder.djiManager = djiManager;
    }

    public static void setAppLogger(MissionV2Builder missionV2Builder, FlightPlanHelper flightPlanUtil) {
        // The FlightPlanHelper goes into flightPlanUtil.
        missionV2Builder.flightPlanUtil = flightPlanUtil;
    }

    public static void setDjiConnection(MissionV2Builder missionV2Builder, MissionV2ValuesConverter missionV2ValuesConverter) {
        // Takes the MissionV2ValuesConverter type that DjiConnectionInjector gives a DjiManager.
        missionV2Builder.missionV2ValuesConverter = missionV2ValuesConverter;
    }

}
