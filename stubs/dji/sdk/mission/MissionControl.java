// Stand-in for the DJI Mobile SDK: hands out the mission operators of the simulated aircraft.
package dji.sdk.mission;

import dji.sdk.mission.activetrack.ActiveTrackOperator;
import dji.sdk.mission.hotpoint.HotpointMissionOperator;
import dji.sdk.mission.waypoint.WaypointMissionOperator;
import dji.sdk.mission.waypoint.WaypointV2MissionOperator;
import dji.sdk.products.Aircraft;
import dji.sdk.sim.Sim;

/**
 * Holds one operator of each kind for the current Sim.aircraft, and getInstance builds a fresh
 * set, dropping the old operators, whenever Sim.aircraft has changed.
 */
public class MissionControl {
    private static MissionControl instance;
    private final Aircraft aircraft = Sim.aircraft;
    private final WaypointMissionOperator waypoint = new WaypointMissionOperator();
    private final WaypointV2MissionOperator waypointV2 = new WaypointV2MissionOperator();
    private final HotpointMissionOperator hotpoint = new HotpointMissionOperator();
    private final ActiveTrackOperator activeTrack = new ActiveTrackOperator();

    public static synchronized MissionControl getInstance() {
        if (instance == null || instance.aircraft != Sim.aircraft) instance = new MissionControl();
        return instance;
    }

    public WaypointMissionOperator getWaypointMissionOperator() { return waypoint; }

    public WaypointV2MissionOperator getWaypointMissionV2Operator() { return waypointV2; }

    public HotpointMissionOperator getHotpointMissionOperator() { return hotpoint; }

    public ActiveTrackOperator getActiveTrackOperator() { return activeTrack; }
}
