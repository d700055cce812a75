// Stand-in for the DJI Mobile SDK: waypoint V2 mission enums.
package dji.common.mission.waypointv2;

public class WaypointV2MissionTypes {
    /**
     * The SDK enums here hold more constants, such as AUTO_LAND.
     */
    public enum MissionFinishedAction { NO_ACTION, GO_HOME }

    public enum WaypointV2FlightPathMode { GOTO_POINT_STRAIGHT_LINE_AND_STOP, GOTO_POINT_CURVE_AND_STOP }

    public enum WaypointV2HeadingMode { AUTO, MANUAL, WAYPOINT_CUSTOM }

    public enum WaypointV2TurnMode { CLOCKWISE, COUNTER_CLOCKWISE }
}
