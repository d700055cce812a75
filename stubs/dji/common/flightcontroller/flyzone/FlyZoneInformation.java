// Stand-in for the DJI Mobile SDK: one fly zone of the simulated area.
package dji.common.flightcontroller.flyzone;

import dji.common.model.LocationCoordinate2D;

public class FlyZoneInformation {
    private final int id;
    private final String name;
    private final FlyZoneCategory category;
    private final LocationCoordinate2D coordinate;
    private final double radius;
    private final String unlockStart, unlockEnd;

    public FlyZoneInformation(int id, String name, FlyZoneCategory category, LocationCoordinate2D coordinate, double radius, String unlockStart, String unlockEnd) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.coordinate = coordinate;
        this.radius = radius;
        this.unlockStart = unlockStart;
        this.unlockEnd = unlockEnd;
    }

    public int getFlyZoneID() { return id; }

    public String getName() { return name; }

    public FlyZoneCategory getCategory() { return category; }

    public LocationCoordinate2D getCoordinate() { return coordinate; }

    public double getRadius() { return radius; }

    public String getUnlockStartTime() { return unlockStart; }

    public String getUnlockEndTime() { return unlockEnd; }
}
