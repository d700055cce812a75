// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointTrigger {
    public ActionTypes.ActionTriggerType type;
    public WaypointReachPointTriggerParam reachPoint;
    public WaypointIntervalTriggerParam interval;
    public WaypointV2AssociateTriggerParam associate;

    public static class Builder {
        private final WaypointTrigger p = new WaypointTrigger();

        public Builder setTriggerType(ActionTypes.ActionTriggerType v) { p.type = v; return this; }

        public Builder setReachPointParam(WaypointReachPointTriggerParam v) { p.reachPoint = v; return this; }

        public Builder setIntervalTriggerParam(WaypointIntervalTriggerParam v) { p.interval = v; return this; }

        public Builder setAssociateParam(WaypointV2AssociateTriggerParam v) { p.associate = v; return this; }

        public WaypointTrigger build() { return p; }
    }
}
