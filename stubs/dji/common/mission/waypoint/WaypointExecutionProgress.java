// Stand-in for the DJI Mobile SDK: progress of a running V1 mission.
package dji.common.mission.waypoint;

public class WaypointExecutionProgress {
    public final int targetWaypointIndex, totalWaypointCount;
    public final boolean isWaypointReached;

    public WaypointExecutionProgress(int target, int total, boolean reached) {
        targetWaypointIndex = target;
        totalWaypointCount = total;
        isWaypointReached = reached;
    }
}
