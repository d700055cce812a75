// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointAircraftControlStartStopFlyParam {
    public boolean startFly;

    public static class Builder {
        private final WaypointAircraftControlStartStopFlyParam p = new WaypointAircraftControlStartStopFlyParam();

        public Builder setStartFly(boolean v) { p.startFly = v; return this; }

        public WaypointAircraftControlStartStopFlyParam build() { return p; }
    }
}
