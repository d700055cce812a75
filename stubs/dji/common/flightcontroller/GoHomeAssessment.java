// Stand-in for the DJI Mobile SDK: the flight controller's return-to-home estimate.
package dji.common.flightcontroller;

public class GoHomeAssessment {
    private final int toHome, toLand, flightTime, timeHome, timeLand;
    private final float maxRadius;

    public GoHomeAssessment(int toHome, int toLand, int flightTime, int timeHome, int timeLand, float maxRadius) {
        this.toHome = toHome;
        this.toLand = toLand;
        this.flightTime = flightTime;
        this.timeHome = timeHome;
        this.timeLand = timeLand;
        this.maxRadius = maxRadius;
    }

    public int getBatteryPercentageNeededToGoHome() { return toHome; }

    public int getBatteryPercentageNeededToLandFromCurrentHeight() { return toLand; }

    public int getRemainingFlightTime() { return flightTime; }

    public int getTimeNeededToGoHome() { return timeHome; }

    public int getTimeNeededToLandFromCurrentHeight() { return timeLand; }

    public float getMaxRadiusAircraftCanFlyAndGoHome() { return maxRadius; }
}
