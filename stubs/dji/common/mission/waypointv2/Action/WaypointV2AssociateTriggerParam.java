// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointV2AssociateTriggerParam {
    public ActionTypes.AssociatedTimingType type;
    public float waitingTime;
    public int actionId;

    public static class Builder {
        private final WaypointV2AssociateTriggerParam p = new WaypointV2AssociateTriggerParam();

        public Builder setAssociateType(ActionTypes.AssociatedTimingType v) { p.type = v; return this; }

        public Builder setWaitingTime(float v) { p.waitingTime = v; return this; }

        public Builder setAssociateActionID(int v) { p.actionId = v; return this; }

        public WaypointV2AssociateTriggerParam build() { return p; }
    }
}
