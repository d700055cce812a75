/*
 * Supplies a DroneStateManager with a DjiManager, a FlightPlanController, both mission builders, a
 * V2 values converter and a WaypointGimbalManager. Each of the six setters writes its own field,
 * so call order does not matter. Several of these objects get their own DjiManager through other
 * injectors in this package. They share the DroneStateManager's DjiManager only when the caller
 * passes the same instance everywhere.
 */
package com.velladex.groundcontrol.dji;

import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;

public final class DroneStateManagerInjector {
    public static void setDjiManager(DroneStateManager droneStateManager, DjiManager djiManager) {
        droneStateManager.djiManager = djiManager;
    }

    public static void setFlightPlanRepository(DroneStateManager droneStateManager, FlightPlanController flightPlansManager) {
        // The FlightPlanController is stored in the field flightPlansManager.
        droneStateManager.flightPlansManager = flightPlansManager;
    }

    public static void setDjiMissionState(DroneStateManager droneStateManager, MissionBuilder missionBuilder) {
        droneStateManager.missionBuilder = missionBuilder;
    }

    public static void setDjiTelemetry(DroneStateManager droneStateManager, MissionV2Builder missionV2Builder) {
        droneStateManager.missionV2Builder = missionV2Builder;
    }

    public static void setDjiConnection(DroneStateManager droneStateManager, MissionV2ValuesConverter missionValuesConverter) {
        // Although the field is named missionValuesConverter, it holds a MissionV2ValuesConverter,
        // not a MissionValuesConverterUtil.
        droneStateManager.missionValuesConverter = missionValuesConverter;
    }

    public static void setDjiFlightState(DroneStateManager droneStateManager, WaypointGimbalManager wpGimbalManager) {
        droneStateManager.wpGimbalManager = wpGimbalManager;
    }

}
