// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointCameraActuatorParam {
    public ActionTypes.CameraOperationType type;

    public static class Builder {
        private final WaypointCameraActuatorParam p = new WaypointCameraActuatorParam();

        public Builder setCameraOperationType(ActionTypes.CameraOperationType v) { p.type = v; return this; }

        public WaypointCameraActuatorParam build() { return p; }
    }
}
