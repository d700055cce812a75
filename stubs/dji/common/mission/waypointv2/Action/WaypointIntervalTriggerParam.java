// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointIntervalTriggerParam {
    public ActionTypes.ActionIntervalType type;
    public float interval;
    public int startIndex;

    public static class Builder {
        private final WaypointIntervalTriggerParam p = new WaypointIntervalTriggerParam();

        public Builder setType(ActionTypes.ActionIntervalType v) { p.type = v; return this; }

        public Builder setInterval(float v) { p.interval = v; return this; }

        public Builder setStartIndex(int v) { p.startIndex = v; return this; }

        public WaypointIntervalTriggerParam build() { return p; }
    }
}
