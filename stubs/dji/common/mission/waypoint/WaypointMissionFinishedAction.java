// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.waypoint;

/**
 * The SDK also has AUTO_LAND, GO_FIRST_WAYPOINT and CONTINUE_UNTIL_END.
 */
public enum WaypointMissionFinishedAction { NO_ACTION, GO_HOME }
