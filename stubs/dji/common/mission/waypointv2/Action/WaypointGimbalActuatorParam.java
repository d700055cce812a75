// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointGimbalActuatorParam {
    public ActionTypes.GimbalOperationType type;
    public dji.common.gimbal.Rotation rotation;

    public static class Builder {
        private final WaypointGimbalActuatorParam p = new WaypointGimbalActuatorParam();

        public Builder operationType(ActionTypes.GimbalOperationType v) { p.type = v; return this; }

        public Builder rotation(dji.common.gimbal.Rotation v) { p.rotation = v; return this; }

        public WaypointGimbalActuatorParam build() { return p; }
    }
}
