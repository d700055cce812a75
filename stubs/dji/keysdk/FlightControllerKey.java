// Stand-in for the DJI Mobile SDK: keys of the flight controller (and its flight assistant).
package dji.keysdk;

import dji.common.error.DJIError;
import dji.common.flightcontroller.GPSSignalLevel;
import dji.common.flightcontroller.LandingGearState;
import dji.common.model.LocationCoordinate2D;
import dji.sdk.sim.Sim;

public class FlightControllerKey extends DJIKey {
    public static final String ALTITUDE = "Altitude", AIRCRAFT_LOCATION_LATITUDE = "AircraftLocationLatitude", AIRCRAFT_LOCATION_LONGITUDE = "AircraftLocationLongitude",
            ARE_MOTOR_ON = "AreMotorsOn", COMPASS_HEADING = "CompassHeading", GPS_SIGNAL_LEVEL = "GPSSignalLevel", SATELLITE_COUNT = "SatelliteCount",
            HOME_LOCATION = "HomeLocation", HOME_LOCATION_USING_CURRENT_AIRCRAFT_LOCATION = "HomeLocationUsingCurrentAircraftLocation",
            VELOCITY_X = "VelocityX", VELOCITY_Y = "VelocityY", VELOCITY_Z = "VelocityZ", IMU_STATE = "IMUState", LEDS_ENABLED_SETTINGS = "LEDsEnabledSettings",
            QUICK_SPIN_ENABLED = "QuickSpinEnabled", LANDING_GEAR_STATUS = "LandingGearStatus", DEPLOY_LANDING_GEAR = "DeployLandingGear",
            RETRACT_LANDING_GEAR = "RetractLandingGear", INTELLIGENT_FLIGHT_ASSISTANT_IS_USERAVOID_ENABLE = "UserAvoidEnable";

    private FlightControllerKey(String param, String sub) { super(param, 0, sub); }

    public static FlightControllerKey create(String param) { return new FlightControllerKey(param, null); }

    public static FlightControllerKey createFlightAssistantKey(String param) { return new FlightControllerKey(param, "FlightAssistant"); }

    @Override protected Object live() {
        switch (param) {
            case ALTITUDE: return (float) Sim.alt;
            case AIRCRAFT_LOCATION_LATITUDE: return Sim.lat;
            case AIRCRAFT_LOCATION_LONGITUDE: return Sim.lng;
            case ARE_MOTOR_ON: return Sim.motors;
            case COMPASS_HEADING: return (float) Sim.heading;
            case GPS_SIGNAL_LEVEL: return GPSSignalLevel.values()[Sim.gpsLevel()];
            case SATELLITE_COUNT: return Sim.satellites;
            case HOME_LOCATION: return Sim.homeSet ? new LocationCoordinate2D(Sim.homeLat, Sim.homeLng) : null;
            // This reads as null here, and performAction answers unsupported; in the SDK this is
            // an action key that sets the home point to the aircraft's current location.
            case HOME_LOCATION_USING_CURRENT_AIRCRAFT_LOCATION: return null;
            case VELOCITY_X: return (float) Sim.vx;
            case VELOCITY_Y: return (float) Sim.vy;
            case VELOCITY_Z: return (float) Sim.vz;
            case IMU_STATE: return Sim.aircraft.getFlightController().imuState();
            default: return SETTING;
        }
    }

    @Override protected DJIError act(Object... args) {
        boolean deploy = param.equals(DEPLOY_LANDING_GEAR);
        if (!deploy && !param.equals(RETRACT_LANDING_GEAR) || !Sim.aircraft.getFlightController().isLandingGearMovable()) return DJIError.COMMON_UNSUPPORTED;
        if (!deploy && Sim.alt < 1.2) return DJIError.COMMON_EXECUTION_FAILED;
        Sim.settings.put(LANDING_GEAR_STATUS, deploy ? LandingGearState.DEPLOYING : LandingGearState.RETRACTING);
        Sim.later(2000, () -> Sim.settings.put(LANDING_GEAR_STATUS, deploy ? LandingGearState.DEPLOYED : LandingGearState.RETRACTED));
        return null;
    }
}
