// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointAircraftControlRotateYawParam {
    public float yawAngle;

    public static class Builder {
        private final WaypointAircraftControlRotateYawParam p = new WaypointAircraftControlRotateYawParam();

        public Builder setYawAngle(float v) { p.yawAngle = v; return this; }

        public WaypointAircraftControlRotateYawParam build() { return p; }
    }
}
