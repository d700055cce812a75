// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointActuator {
    public ActionTypes.ActionActuatorType type;
    public WaypointAircraftControlParam aircraft;
    public WaypointCameraActuatorParam camera;
    public WaypointGimbalActuatorParam gimbal;

    public static class Builder {
        private final WaypointActuator p = new WaypointActuator();

        public Builder setActuatorType(ActionTypes.ActionActuatorType v) { p.type = v; return this; }

        public Builder setAircraftControlActuatorParam(WaypointAircraftControlParam v) { p.aircraft = v; return this; }

        public Builder setCameraActuatorParam(WaypointCameraActuatorParam v) { p.camera = v; return this; }

        public Builder setGimbalActuatorParam(WaypointGimbalActuatorParam v) { p.gimbal = v; return this; }

        public WaypointActuator build() { return p; }
    }
}
