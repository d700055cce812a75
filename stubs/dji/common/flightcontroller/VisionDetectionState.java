// Stand-in for the DJI Mobile SDK: what a vision sensor sees.
package dji.common.flightcontroller;

public class VisionDetectionState {
    private final VisionSensorPosition position;
    private final ObstacleDetectionSector[] sectors;

    public VisionDetectionState(VisionSensorPosition position, ObstacleDetectionSector[] sectors) {
        this.position = position;
        this.sectors = sectors;
    }

    public VisionSensorPosition getPosition() { return position; }

    public ObstacleDetectionSector[] getDetectionSectors() { return sectors; }

    public float getObstacleDistanceInMeters() {
        float min = Float.MAX_VALUE;
        for (ObstacleDetectionSector s : sectors) min = Math.min(min, s.getObstacleDistanceInMeters());
        return min;
    }

    public interface Callback { void onUpdate(VisionDetectionState state); }
}
