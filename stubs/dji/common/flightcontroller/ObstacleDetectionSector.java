// Stand-in for the DJI Mobile SDK: one sector of an obstacle sensor.
package dji.common.flightcontroller;

public class ObstacleDetectionSector {
    private final float distance;

    public ObstacleDetectionSector(float distance) { this.distance = distance; }

    public float getObstacleDistanceInMeters() { return distance; }
}
