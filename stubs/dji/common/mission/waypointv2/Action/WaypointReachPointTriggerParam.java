// Stand-in for the DJI Mobile SDK: waypoint V2 action part (read by the simulated operator).
package dji.common.mission.waypointv2.Action;

public class WaypointReachPointTriggerParam {
    public int startIndex, autoTerminateCount;

    public static class Builder {
        private final WaypointReachPointTriggerParam p = new WaypointReachPointTriggerParam();

        public Builder setStartIndex(int v) { p.startIndex = v; return this; }

        public Builder setAutoTerminateCount(int v) { p.autoTerminateCount = v; return this; }

        public WaypointReachPointTriggerParam build() { return p; }
    }
}
