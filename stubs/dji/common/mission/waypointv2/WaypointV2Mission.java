// Stand-in for the DJI Mobile SDK: a V2 waypoint mission and its checks.
package dji.common.mission.waypointv2;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIWaypointV2Error;
import dji.common.mission.waypointv2.WaypointV2MissionTypes.MissionFinishedAction;
import dji.sdk.sim.Sim;

public class WaypointV2Mission {
    private final List<WaypointV2> waypoints = new ArrayList<>();
    private float autoSpeed = 10, maxSpeed = 15;
    private MissionFinishedAction finished = MissionFinishedAction.NO_ACTION;
    private boolean exitOnSignalLost;

    public List<WaypointV2> getWaypointList() { return waypoints; }

    public int getWaypointCount() { return waypoints.size(); }

    public float getAutoFlightSpeed() { return autoSpeed; }

    public float getMaxFlightSpeed() { return maxSpeed; }

    public MissionFinishedAction getFinishedAction() { return finished; }

    public boolean isExitMissionOnRCSignalLostEnabled() { return exitOnSignalLost; }

    public boolean isComplete() { return checkParameters() == null; }

    public DJIWaypointV2Error checkParameters() {
        if (waypoints.size() < 2 || waypoints.size() > 65535) return new DJIWaypointV2Error("A mission needs at least 2 waypoints");
        if (maxSpeed < 2 || maxSpeed > 15 || Math.abs(autoSpeed) > maxSpeed) return new DJIWaypointV2Error("Flight speed out of range");
        for (int i = 0; i < waypoints.size(); i++) {
            WaypointV2 p = waypoints.get(i);
            if (p.getCoordinate() == null || !p.getCoordinate().isValid() || p.getAltitude() < -200 || p.getAltitude() > 500) return new DJIWaypointV2Error("Waypoint " + i + " is invalid");
            if (i > 0) {
                WaypointV2 q = waypoints.get(i - 1);
                double d = Sim.distance(q.getCoordinate().getLatitude(), q.getCoordinate().getLongitude(), p.getCoordinate().getLatitude(), p.getCoordinate().getLongitude());
                if (d < 0.5 || d > 2000) return new DJIWaypointV2Error("Waypoints " + (i - 1) + " and " + i + " are too close or too far apart");
            }
        }
        return null;
    }

    public static class Builder {
        private final WaypointV2Mission m = new WaypointV2Mission();

        public Builder addwaypoints(List<WaypointV2> list) { m.waypoints.addAll(list); return this; }

        public Builder setAutoFlightSpeed(float s) { m.autoSpeed = s; return this; }

        public Builder setMaxFlightSpeed(float s) { m.maxSpeed = s; return this; }

        public Builder setFinishedAction(MissionFinishedAction a) { m.finished = a; return this; }

        public Builder setExitMissionOnRCSignalLostEnabled(boolean on) { m.exitOnSignalLost = on; return this; }

        public WaypointV2Mission build() { return m; }
    }
}
