// Stand-in for the DJI Mobile SDK: the simulated aircraft's flight controller (settings, state and IMU
// callbacks each tick, home point, return to home, IMU calibration, simulator).
package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.CalibrationOrientation;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LEDsSettings;
import dji.common.flightcontroller.imu.CalibrationState;
import dji.common.flightcontroller.imu.IMUState;
import dji.common.flightcontroller.imu.MultipleOrientationCalibrationHint;
import dji.common.flightcontroller.imu.OrientationCalibrationState;
import dji.common.flightcontroller.imu.SensorState;
import dji.common.model.LocationCoordinate2D;
import dji.common.product.Model;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.base.BaseComponent;
import dji.sdk.sim.Sim;

public class FlightController extends BaseComponent {
    private final Compass compass = new Compass();
    private final FlightAssistant assistant = new FlightAssistant();
    private final Simulator simulator = new Simulator();
    private final RTK rtk;
    private final boolean landingGear;
    private FlightControllerState.Callback stateCallback;
    private IMUState.Callback imuCallback;
    private int imuTicks = -1, warmUp = 30;
    private CalibrationState imuResult;

    public FlightController(Model model) {
        super(0);
        rtk = model.name().contains("RTK") ? new RTK() : null;
        landingGear = model.name().startsWith("INSPIRE");
        Sim.tickers.add(this::tick);
    }

    public FlightControllerState getState() { return new FlightControllerState(); }

    public Compass getCompass() { return compass; }

    public FlightAssistant getFlightAssistant() { return assistant; }

    public Simulator getSimulator() { return simulator; }

    public RTK getRTK() { return rtk; }

    public boolean isLandingGearMovable() { return landingGear; }

    public void setStateCallback(FlightControllerState.Callback cb) { stateCallback = cb; }

    public void setIMUStateCallback(IMUState.Callback cb) { imuCallback = cb; }

    public IMUState imuState() {
        SensorState sensors = warmUp > 0 ? SensorState.WARMING_UP : SensorState.NORMAL_BIAS;
        if (imuTicks < 0) return new IMUState(0, sensors, imuResult, imuResult == CalibrationState.SUCCESSFUL ? 100 : 0, null);
        CalibrationOrientation[] all = CalibrationOrientation.values();
        int side = imuTicks / 20, left = Math.max(0, all.length - side - (imuTicks % 20 >= 10 ? 1 : 0));
        CalibrationOrientation[] rest = new CalibrationOrientation[left];
        System.arraycopy(all, all.length - left, rest, 0, left);
        OrientationCalibrationState hint = imuTicks % 20 >= 10 ? OrientationCalibrationState.COMPLETED : OrientationCalibrationState.CALIBRATING;
        return new IMUState(0, sensors, CalibrationState.CALIBRATING, imuTicks * 100 / (all.length * 20), new MultipleOrientationCalibrationHint(hint, rest));
    }

    public boolean isCalibratingIMU() { return imuTicks >= 0; }

    public void startIMUCalibration(CompletionCallback<DJIError> cb) {
        if (Sim.motors) { Sim.done(cb, DJIError.COMMON_EXECUTION_FAILED); return; }
        imuTicks = 0;
        imuResult = null;
        Sim.done(cb, null);
    }

    public void startGoHome(CompletionCallback<DJIError> cb) {
        boolean ok = Sim.flying() && Sim.homeSet;
        if (ok) Sim.goHome(null);
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    public void reboot(CompletionCallback<DJIError> cb) {
        if (Sim.motors) { Sim.done(cb, DJIError.COMMON_EXECUTION_FAILED); return; }
        warmUp = 30;
        Sim.done(cb, null);
    }

    public void setHomeLocation(LocationCoordinate2D home, CompletionCallback<DJIError> cb) {
        boolean ok = home.isValid() && Sim.distance(home.getLatitude(), home.getLongitude(), Sim.lat, Sim.lng) <= 30000;
        if (ok) Sim.setHome(home.getLatitude(), home.getLongitude());
        Sim.done(cb, ok ? null : DJIError.COMMON_PARAM_ILLEGAL);
    }

    public void setHomeLocationUsingAircraftCurrentLocation(CompletionCallback<DJIError> cb) {
        setHomeLocation(new LocationCoordinate2D(Sim.lat, Sim.lng), cb);
    }

    public void setTripodModeEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("TripodModeEnabled", on, cb); }

    public void setMaxFlightHeight(int metres, CompletionCallback<DJIError> cb) { setInRange("MaxFlightHeight", metres, 20, 500, cb); }

    public void getMaxFlightHeight(CompletionCallbackWith<Integer> cb) { Sim.get("MaxFlightHeight", cb); }

    public void setMaxFlightRadius(int metres, CompletionCallback<DJIError> cb) { setInRange("MaxFlightRadius", metres, 15, 8000, cb); }

    public void getMaxFlightRadius(CompletionCallbackWith<Integer> cb) { Sim.get("MaxFlightRadius", cb); }

    public void setMaxFlightRadiusLimitationEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("MaxFlightRadiusLimitationEnabled", on, cb); }

    public void getMaxFlightRadiusLimitationEnabled(CompletionCallbackWith<Boolean> cb) { Sim.get("MaxFlightRadiusLimitationEnabled", cb); }

    public void setGoHomeHeightInMeters(int metres, CompletionCallback<DJIError> cb) { setInRange("GoHomeHeightInMeters", metres, 20, (int) Sim.num("MaxFlightHeight"), cb); }

    public void getGoHomeHeightInMeters(CompletionCallbackWith<Integer> cb) { Sim.get("GoHomeHeightInMeters", cb); }

    public void setLowBatteryWarningThreshold(int percent, CompletionCallback<DJIError> cb) { setInRange("LowBatteryWarningThreshold", percent, 15, 50, cb); }

    public void getLowBatteryWarningThreshold(CompletionCallbackWith<Integer> cb) { Sim.get("LowBatteryWarningThreshold", cb); }

    public void setSeriousLowBatteryWarningThreshold(int percent, CompletionCallback<DJIError> cb) {
        setInRange("SeriousLowBatteryWarningThreshold", percent, 10, (int) Sim.num("LowBatteryWarningThreshold") - 5, cb);
    }

    public void getSeriousLowBatteryWarningThreshold(CompletionCallbackWith<Integer> cb) { Sim.get("SeriousLowBatteryWarningThreshold", cb); }

    public void setConnectionFailSafeBehavior(ConnectionFailSafeBehavior behavior, CompletionCallback<DJIError> cb) { Sim.set("ConnectionFailSafeBehavior", behavior, cb); }

    public void getConnectionFailSafeBehavior(CompletionCallbackWith<ConnectionFailSafeBehavior> cb) { Sim.get("ConnectionFailSafeBehavior", cb); }

    public void setLEDsEnabledSettings(LEDsSettings settings, CompletionCallback<DJIError> cb) { Sim.set("LEDsEnabledSettings", settings, cb); }

    public void getLEDsEnabledSettings(CompletionCallbackWith<LEDsSettings> cb) { Sim.get("LEDsEnabledSettings", cb); }

    public void setAutoQuickSpinEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("QuickSpinEnabled", on, cb); }

    public void getQuickSpinEnabled(CompletionCallbackWith<Boolean> cb) { Sim.get("QuickSpinEnabled", cb); }

    private static void setInRange(String name, int value, int min, int max, CompletionCallback<DJIError> cb) {
        if (value < min || value > max) Sim.done(cb, DJIError.COMMON_PARAM_ILLEGAL);
        else Sim.set(name, value, cb);
    }

    private void tick() {
        if (warmUp > 0) warmUp--;
        if (imuTicks >= 0 && ++imuTicks >= CalibrationOrientation.values().length * 20) {
            imuTicks = -1;
            imuResult = CalibrationState.SUCCESSFUL;
        }
        if (stateCallback != null) stateCallback.onUpdate(getState());
        if (imuCallback != null) imuCallback.onUpdate(imuState());
    }
}
