// Stand-in for the DJI Mobile SDK: an orbit around a point of interest.
package dji.common.mission.hotpoint;

import dji.common.error.DJIError;
import dji.common.model.LocationCoordinate2D;

public class HotpointMission {
    private LocationCoordinate2D hotpoint;
    private double altitude = 30, radius = 20;
    private float angularVelocity = 10;
    private HotpointHeading heading = HotpointHeading.TOWARDS_HOT_POINT;
    private HotpointStartPoint startPoint = HotpointStartPoint.NEAREST;

    public LocationCoordinate2D getHotpoint() { return hotpoint; }

    public void setHotpoint(LocationCoordinate2D hotpoint) { this.hotpoint = hotpoint; }

    public double getAltitude() { return altitude; }

    public void setAltitude(double altitude) { this.altitude = altitude; }

    public double getRadius() { return radius; }

    public void setRadius(double radius) { this.radius = radius; }

    public float getAngularVelocity() { return angularVelocity; }

    public void setAngularVelocity(float degreesPerSecond) { angularVelocity = degreesPerSecond; }

    public HotpointHeading getHeading() { return heading; }

    public void setHeading(HotpointHeading heading) { this.heading = heading; }

    public HotpointStartPoint getStartPoint() { return startPoint; }

    public void setStartPoint(HotpointStartPoint startPoint) { this.startPoint = startPoint; }

    /** Largest angular velocity (degrees per second) the aircraft flies on a circle of this radius. */
    public static float maxAngularVelocity(double radius) { return (float) Math.min(30, Math.toDegrees(10 / radius)); }

    public DJIError checkParameters() {
        if (hotpoint == null || !hotpoint.isValid()) return new DJIError("Invalid hotpoint");
        if (radius < 5 || radius > 500) return new DJIError("Radius must be between 5 and 500 m");
        if (altitude < 5 || altitude > 500) return new DJIError("Altitude must be between 5 and 500 m");
        if (Math.abs(angularVelocity) > maxAngularVelocity(radius)) return new DJIError("Angular velocity too high for the radius");
        return null;
    }
}
