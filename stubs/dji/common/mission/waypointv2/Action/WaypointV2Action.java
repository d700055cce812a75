// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointV2Action {
    public WaypointTrigger trigger;
    public WaypointActuator actuator;
    public int actionId;

    public static class Builder {
        private final WaypointV2Action p = new WaypointV2Action();

        public Builder setTrigger(WaypointTrigger v) { p.trigger = v; return this; }

        public Builder setActuator(WaypointActuator v) { p.actuator = v; return this; }

        public Builder setActionID(int v) { p.actionId = v; return this; }

        public WaypointV2Action build() { return p; }
    }
}
