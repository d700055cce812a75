// Stand-in for the DJI Mobile SDK: a snapshot of the simulated aircraft's flight controller.
package dji.common.flightcontroller;

import dji.common.model.LocationCoordinate2D;
import dji.sdk.sim.Sim;

/**
 * Every value is read from Sim once, at construction, so a snapshot never changes; the SDK instead
 * fills its state from the aircraft's telemetry.
 */
public class FlightControllerState {
    private final LocationCoordinate3D location = new LocationCoordinate3D(Sim.lat, Sim.lng, (float) Sim.alt);
    private final LocationCoordinate2D home = Sim.homeSet ? new LocationCoordinate2D(Sim.homeLat, Sim.homeLng) : null;
    /**
     * Roll is fixed at 0 and pitch is derived from horizontal speed, unlike the SDK's measured
     * attitude.
     */
    private final Attitude attitude = new Attitude(-Math.hypot(Sim.vx, Sim.vy) * 1.5, 0, Sim.heading);
    private final float vx = (float) Sim.vx, vy = (float) Sim.vy, vz = (float) Sim.vz;
    private final boolean motors = Sim.motors, flying = Sim.flying(), goingHome = Sim.goingHome();
    private final int satellites = Sim.satellites;
    private final GPSSignalLevel gps = GPSSignalLevel.values()[Sim.gpsLevel()];
    private final FlightMode mode = Sim.mode;
    private final GoHomeExecutionState goHome = Sim.goHome;
    private final GoHomeAssessment assessment;

    public FlightControllerState() {
        double dist = Sim.distanceHome(), perSecond = 0.07;
        int timeHome = (int) (dist / 10 + Sim.alt / 3), timeLand = (int) (Sim.alt / 3);
        int flightTime = (int) (Sim.battery[0] / perSecond);
        assessment = new GoHomeAssessment((int) Math.ceil(timeHome * perSecond), (int) Math.ceil(timeLand * perSecond), flightTime, timeHome, timeLand,
                (float) (Math.max(0, Sim.battery[0] - Sim.num("LowBatteryWarningThreshold")) / perSecond * 10 / 2));
    }

    public LocationCoordinate3D getAircraftLocation() { return location; }

    public LocationCoordinate2D getHomeLocation() { return home; }

    public Attitude getAttitude() { return attitude; }

    public float getVelocityX() { return vx; }

    public float getVelocityY() { return vy; }

    public float getVelocityZ() { return vz; }

    public boolean areMotorsOn() { return motors; }

    public boolean isFlying() { return flying; }

    public boolean isGoingHome() { return goingHome; }

    public int getSatelliteCount() { return satellites; }

    public GPSSignalLevel getGPSSignalLevel() { return gps; }

    public FlightMode getFlightMode() { return mode; }

    public String getFlightModeString() { return mode.name(); }

    public GoHomeExecutionState getGoHomeExecutionState() { return goHome; }

    public GoHomeAssessment getGoHomeAssessment() { return assessment; }

    public BatteryThresholdBehavior getBatteryThresholdBehavior() {
        double serious = Sim.num("SeriousLowBatteryWarningThreshold"), low = Sim.num("LowBatteryWarningThreshold");
        return Sim.battery[0] < serious ? BatteryThresholdBehavior.LAND_IMMEDIATELY : Sim.battery[0] < low ? BatteryThresholdBehavior.GO_HOME : BatteryThresholdBehavior.FLY_NORMALLY;
    }

    public boolean isFailsafeEnabled() { return !Sim.connected; }

    /**
     * Always false in this stub; the SDK reports whether the IMU is preheating.
     */
    public boolean isIMUPreheating() { return false; }

    public boolean isUltrasonicBeingUsed() { return flying && location.getAltitude() < 8; }

    public float getUltrasonicHeightInMeters() { return isUltrasonicBeingUsed() ? location.getAltitude() : 0; }

    public boolean isVisionPositioningSensorBeingUsed() { return isUltrasonicBeingUsed(); }

    public interface Callback { void onUpdate(FlightControllerState state); }
}
