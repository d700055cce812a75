// Stand-in for the DJI Mobile SDK: progress of a V1 mission upload.
package dji.common.mission.waypoint;

public class WaypointUploadProgress {
    public final int uploadedWaypointIndex, totalWaypointCount;
    public final boolean isSummaryUploaded;

    public WaypointUploadProgress(int uploaded, int total) {
        uploadedWaypointIndex = uploaded;
        totalWaypointCount = total;
        // Always true here; the SDK reports false until the summary uploads.
        isSummaryUploaded = true;
    }
}
