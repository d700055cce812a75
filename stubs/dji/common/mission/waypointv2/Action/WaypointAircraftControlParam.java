// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointAircraftControlParam {
    public ActionTypes.AircraftControlType type;
    public WaypointAircraftControlStartStopFlyParam fly;
    public WaypointAircraftControlRotateYawParam yaw;

    public static class Builder {
        private final WaypointAircraftControlParam p = new WaypointAircraftControlParam();

        public Builder setAircraftControlType(ActionTypes.AircraftControlType v) { p.type = v; return this; }

        public Builder setFlyControlParam(WaypointAircraftControlStartStopFlyParam v) { p.fly = v; return this; }

        public Builder setRotateYawParam(WaypointAircraftControlRotateYawParam v) { p.yaw = v; return this; }

        public WaypointAircraftControlParam build() { return p; }
    }
}
