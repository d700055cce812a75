// Stand-in for the DJI Mobile SDK: progress of a running V2 mission.
package dji.common.mission.waypointv2;

public class WaypointV2ExecutionProgress {
    private final int target, total;
    private final boolean reached;

    public WaypointV2ExecutionProgress(int target, int total, boolean reached) {
        this.target = target;
        this.total = total;
        this.reached = reached;
    }

    public int getTargetWaypointIndex() { return target; }

    public int getTotalWaypointCount() { return total; }

    public boolean isWaypointReached() { return reached; }
}
