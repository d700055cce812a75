// Stand-in for the DJI Mobile SDK: a custom unlock zone stored on the aircraft.
package dji.common.flightcontroller.flyzone;

import dji.common.model.LocationCoordinate2D;

public class CustomUnlockZone {
    private final int id;
    private final String name, startTime, endTime;
    private final LocationCoordinate2D center;
    private final double radius;

    public CustomUnlockZone(int id, String name, LocationCoordinate2D center, double radius, String startTime, String endTime) {
        this.id = id;
        this.name = name;
        this.center = center;
        this.radius = radius;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getID() { return id; }

    public String getName() { return name; }

    public LocationCoordinate2D getCenter() { return center; }

    public double getRadius() { return radius; }

    public String getStartTime() { return startTime; }

    public String getEndTime() { return endTime; }

    @Override public boolean equals(Object o) { return o instanceof CustomUnlockZone && ((CustomUnlockZone) o).id == id; }

    @Override public int hashCode() { return id; }
}
