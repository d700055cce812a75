// Stand-in for the aircraft itself: the one simulated aircraft (with its remote controller, camera,
// gimbal, batteries and storage) behind the DJI SDK stand-in. Its state advances on a 10 Hz tick on the
// main looper; a run or a test drives it through the static hooks (reset, powerOn/powerOff, connect/
// disconnect, placeAt, startMotors/stopMotors, takeOff, flyTo, hover, land, goHome, drain, gps).
package dji.sdk.sim;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dji.common.airlink.LightbridgeFrequencyBand;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.ThermalMeasurementMode;
import dji.common.error.DJIError;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.GoHomeExecutionState;
import dji.common.flightcontroller.LEDsSettings;
import dji.common.flightcontroller.LandingGearState;
import dji.common.gimbal.GimbalMode;
import dji.common.product.Model;
import dji.common.remotecontroller.AircraftMapping;
import dji.common.remotecontroller.AircraftStickMapping;
import dji.common.remotecontroller.CustomButtonTags;
import dji.common.remotecontroller.HardwareState;
import dji.common.remotecontroller.ProfessionalRC;
import dji.common.remotecontroller.RCMode;
import dji.common.remotecontroller.SecondaryVideoFormat;
import dji.common.remotecontroller.SecondaryVideoOutputPort;
import dji.common.util.CommonCallbacks;
import dji.keysdk.KeyManager;
import dji.sdk.media.MediaFile;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.useraccount.UserAccountManager;

public final class Sim {
    public static final double DT = 0.1, M_PER_DEG = 111320;
    public static Model model = Model.MAVIC_2_ENTERPRISE_DUAL;
    public static Aircraft aircraft;
    public static boolean powered, connected, motors, homeSet, hold, keepMissionOnLinkLoss;
    public static double lat, lng, alt, homeLat, homeLng, rcLat, rcLng, heading, vx, vy, vz;
    public static FlightMode mode;
    public static GoHomeExecutionState goHome;
    public static int satellites;
    public static double[] battery;
    public static double rcBattery;
    public static double gimbalPitch, gimbalRoll, gimbalYaw;
    public static final List<MediaFile> media = new ArrayList<>();
    public static final Map<String, Object> settings = new HashMap<>();
    public static final List<Runnable> tickers = new ArrayList<>();
    private static double tLat, tLng, tAlt, speed;
    private static boolean moving;
    private static Runnable arrived;
    private static Handler handler;
    private static final Runnable TICK = Sim::tick;

    static { restore(); }

    /** A new session: a powered, linked aircraft of Sim.model on the ground with full batteries and
     *  factory settings, and an SDK that has not registered yet. */
    public static void reset() {
        restore();
        DJISDKManager.reset();
        KeyManager.reset();
        UserAccountManager.reset();
    }

    private static void restore() {
        powered = connected = true;
        motors = homeSet = hold = moving = false;
        lat = rcLat = 47.3977;
        lng = rcLng = 8.5456;
        alt = heading = vx = vy = vz = homeLat = homeLng = gimbalPitch = gimbalRoll = gimbalYaw = 0;
        mode = FlightMode.GPS_ATTI;
        goHome = GoHomeExecutionState.NOT_EXECUTING;
        satellites = 18;
        battery = new double[]{100, 100};
        rcBattery = 100;
        media.clear();
        settings.clear();
        factorySettings();
        tickers.clear();
        arrived = null;
        aircraft = new Aircraft(model);
        ensureTicking();
    }

    private static void factorySettings() {
        Object[] pairs = {"MaxFlightHeight", 120, "MaxFlightRadius", 500, "MaxFlightRadiusLimitationEnabled", false, "GoHomeHeightInMeters", 30,
                "LowBatteryWarningThreshold", 25, "SeriousLowBatteryWarningThreshold", 15, "ConnectionFailSafeBehavior", ConnectionFailSafeBehavior.GO_HOME,
                "LEDsEnabledSettings", new LEDsSettings.Builder().frontLEDsOn(true).build(), "QuickSpinEnabled", false, "TripodModeEnabled", false,
                "LandingGearStatus", LandingGearState.DEPLOYED, "UserAvoidEnable", true, "RtkEnabled", false,
                "Mode", SettingsDefinitions.CameraMode.SHOOT_PHOTO, "SDCardInserted", true, "FocusMode", SettingsDefinitions.FocusMode.AUTO,
                "LEDAutoTurnOffEnabled", false, "StorageLocation", SettingsDefinitions.StorageLocation.SDCARD, "PhotoFileFormat", SettingsDefinitions.PhotoFileFormat.JPEG,
                "DigitalZoomFactor", 1f, "VisionStabilizationEnabled", false, "ThermalPalette", SettingsDefinitions.ThermalPalette.WHITE_HOT,
                "ThermalROI", SettingsDefinitions.ThermalROI.FULL, "ThermalGainMode", SettingsDefinitions.ThermalGainMode.AUTO,
                "ThermalMeasurementMode", ThermalMeasurementMode.DISABLED, "DisplayMode", SettingsDefinitions.DisplayMode.MSX,
                "PIPPosition", SettingsDefinitions.PIPPosition.IR_CENTER, "MSXLevel", 50, "DualFeedHorizontalAlignmentOffset", 0, "DualFeedVerticalAlignmentOffset", 0,
                "HistogramEnabled", false, "ISO", SettingsDefinitions.ISO.AUTO, "EIValue", 400, "ExposureMode", SettingsDefinitions.ExposureMode.PROGRAM,
                "ExposureCompensation", SettingsDefinitions.ExposureCompensation.N_0_0, "ExposureSensitivityMode", SettingsDefinitions.ExposureSensitivityMode.ISO,
                "FocusRingValue", 0, "FocusRingValueUpperBound", 100, "GimbalMode", GimbalMode.YAW_FOLLOW, "RollFineTuneInDegrees", 0f, "NumberOfDischarges", 12,
                "RCMode", RCMode.MASTER, "CustomButtonC1", ProfessionalRC.ButtonAction.NOT_DEFINED, "CustomButtonC2", ProfessionalRC.ButtonAction.NOT_DEFINED,
                "CustomButtonTags", new CustomButtonTags.Builder().build(), "SecondaryVideoOutputEnabled", false, "SecondaryVideoOutputPort", SecondaryVideoOutputPort.HDMI,
                "SecondaryVideoOutputFormatForHDMI", SecondaryVideoFormat.RESOLUTION_1080P_60FPS, "SecondaryVideoOutputFormatForSDI", SecondaryVideoFormat.RESOLUTION_1080I_60FPS,
                "AircraftCustomMapping", new AircraftMapping(stick(AircraftStickMapping.Target.THROTTLE), stick(AircraftStickMapping.Target.YAW),
                        stick(AircraftStickMapping.Target.PITCH), stick(AircraftStickMapping.Target.ROLL)),
                "FlightModeSwitchPosition", HardwareState.FlightModeSwitch.ONE, "LeftDial", 0, "RightDial", new HardwareState.RightDial(0),
                "FrequencyBand", LightbridgeFrequencyBand.FREQUENCY_BAND_2_DOT_4_GHZ, "ProductName", model.getDisplayName(), "FlyZoneLimitationEnabled", true};
        for (int i = 0; i < pairs.length; i += 2) settings.put((String) pairs[i], pairs[i + 1]);
    }

    private static AircraftStickMapping stick(AircraftStickMapping.Target t) { return new AircraftStickMapping(t); }

    public static void powerOn() { powered = true; connect(); }

    public static void powerOff() { disconnect(); powered = false; motors = false; alt = 0; }

    public static void connect() {
        if (!powered || connected) return;
        connected = true;
        DJISDKManager.getInstance().productChanged();
        ensureTicking();
    }

    public static void disconnect() {
        if (!connected) return;
        connected = false;
        if (flying() && !keepMissionOnLinkLoss) failSafe();
        KeyManager.getInstance().poll();
        DJISDKManager.getInstance().productChanged();
    }

    /** Puts the aircraft (and the pilot with the remote controller) on the ground at a place. */
    public static void placeAt(double latitude, double longitude) {
        lat = rcLat = latitude;
        lng = rcLng = longitude;
        alt = 0;
    }

    public static void gps(int satelliteCount) { satellites = satelliteCount; }

    public static int gpsLevel() { return satellites >= 15 ? 5 : satellites >= 12 ? 4 : satellites >= 10 ? 3 : satellites >= 8 ? 2 : satellites >= 6 ? 1 : 0; }

    public static void drain(double percent) {
        for (int i = 0; i < battery.length; i++) battery[i] = Math.max(0, battery[i] - percent);
    }

    public static boolean flying() { return motors && alt > 0; }

    public static void startMotors() {
        if (motors || !powered) return;
        motors = true;
        mode = FlightMode.MOTORS_JUST_STARTED;
        goHome = GoHomeExecutionState.NOT_EXECUTING;
        if (!homeSet) setHome(lat, lng);
        ensureTicking();
    }

    public static void stopMotors() {
        if (alt > 0) return;
        motors = moving = false;
        mode = FlightMode.GPS_ATTI;
    }

    /** What the aircraft does on its own when the link to the pilot is lost. */
    private static void failSafe() {
        Object b = settings.get("ConnectionFailSafeBehavior");
        if (b == ConnectionFailSafeBehavior.GO_HOME && homeSet) goHome(null);
        else if (b == ConnectionFailSafeBehavior.LANDING) land(null);
        else hover();
    }

    public static boolean moving() { return moving; }

    public static void setHome(double latitude, double longitude) {
        homeLat = latitude;
        homeLng = longitude;
        homeSet = true;
    }

    public static void takeOff() {
        startMotors();
        mode = FlightMode.AUTO_TAKEOFF;
        flyTo(lat, lng, Math.max(alt, 1.2), 3, () -> mode = FlightMode.GPS_ATTI);
    }

    /** Flies in a straight line to a point (altitude in metres above home) at a speed in m/s, then hovers. */
    public static void flyTo(double latitude, double longitude, double altitude, double metresPerSecond, Runnable onArrival) {
        startMotors();
        tLat = latitude;
        tLng = longitude;
        tAlt = altitude;
        speed = Math.max(0.1, metresPerSecond);
        arrived = onArrival;
        moving = true;
        hold = false;
    }

    public static void speed(double metresPerSecond) { speed = Math.max(0.1, metresPerSecond); }

    public static void hover() {
        moving = hold = false;
        arrived = null;
        vx = vy = vz = 0;
    }

    public static void land(Runnable onLanded) {
        mode = FlightMode.AUTO_LANDING;
        flyTo(lat, lng, 0, 3, () -> {
            stopMotors();
            if (onLanded != null) onLanded.run();
        });
    }

    /** Return to home: climb to the go-home height, fly home, descend and stop the motors. */
    public static void goHome(Runnable onLanded) {
        if (!flying()) return;
        mode = FlightMode.GO_HOME;
        goHome = GoHomeExecutionState.GO_UP_TO_HEIGHT;
        double height = Math.max(alt, num("GoHomeHeightInMeters"));
        flyTo(lat, lng, height, 5, () -> {
            goHome = GoHomeExecutionState.AUTO_FLY_TO_HOME_POINT;
            flyTo(homeLat, homeLng, alt, 10, () -> {
                goHome = GoHomeExecutionState.GO_DOWN_TO_GROUND;
                land(() -> {
                    goHome = GoHomeExecutionState.COMPLETED;
                    if (onLanded != null) onLanded.run();
                });
            });
        });
    }

    public static boolean goingHome() { return mode == FlightMode.GO_HOME || goHome == GoHomeExecutionState.GO_DOWN_TO_GROUND; }

    public static Object setting(String name) { return settings.get(name); }

    public static double num(String name) { return ((Number) settings.get(name)).doubleValue(); }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double n = (lat2 - lat1) * M_PER_DEG, e = (lng2 - lng1) * M_PER_DEG * Math.cos(Math.toRadians(lat1));
        return Math.hypot(n, e);
    }

    public static double distanceHome() { return homeSet ? distance(homeLat, homeLng, lat, lng) : 0; }

    // Delivery of SDK callbacks: on the main looper, as the app expects them asynchronously.
    public static void post(Runnable r) { later(0, r); }

    public static void later(long ms, Runnable r) {
        ensureTicking();
        handler().postDelayed(r, ms);
    }

    public static <E extends DJIError> void done(CommonCallbacks.CompletionCallback<E> cb, E error) {
        if (cb != null) post(() -> cb.onResult(error));
    }

    public static <T> void give(CommonCallbacks.CompletionCallbackWith<T> cb, T value) {
        if (cb != null) post(() -> { if (connected) cb.onSuccess(value); else cb.onFailure(DJIError.COMMON_DISCONNECTED); });
    }

    public static void fail(CommonCallbacks.CompletionCallbackWith<?> cb, DJIError error) {
        if (cb != null) post(() -> cb.onFailure(error));
    }

    /** Stores a setting the app made and reports the result (fails while the link is down). */
    public static void set(String name, Object value, CommonCallbacks.CompletionCallback<DJIError> cb) {
        if (connected) settings.put(name, value);
        done(cb, connected ? null : DJIError.COMMON_DISCONNECTED);
    }

    @SuppressWarnings("unchecked")
    public static <T> void get(String name, CommonCallbacks.CompletionCallbackWith<T> cb) { give(cb, (T) settings.get(name)); }

    private static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    private static void ensureTicking() {
        if (powered && !handler().hasCallbacks(TICK)) handler().postDelayed(TICK, (long) (DT * 1000));
    }

    private static void tick() {
        if (!powered) return;
        fly();
        if (motors) drain(0.07 * DT);
        if (flying() && battery[0] < num("SeriousLowBatteryWarningThreshold") && mode != FlightMode.AUTO_LANDING) land(null);
        rcBattery = Math.max(0, rcBattery - 0.005 * DT);
        if (connected) for (Runnable r : new ArrayList<>(tickers)) r.run();
        KeyManager.getInstance().poll();
        ensureTicking();
    }

    /**
     * Motion here is kinematic, unlike a real aircraft: full speed from the first tick and a dead
     * stop on the target, with no acceleration or wind. Each tick moves speed × 0.1 s
     * horizontally, so 10 m/s gives 1 m per tick. Altitude changes by at most 0.4 m per tick (4
     * m/s), whatever speed was asked.
     */
    private static void fly() {
        double dn = 0, de = 0, du = 0;
        Runnable done = null;
        if (moving && !hold) {
            double n = (tLat - lat) * M_PER_DEG, e = (tLng - lng) * M_PER_DEG * Math.cos(Math.toRadians(lat));
            double d = Math.hypot(n, e), step = speed * DT, climb = 4 * DT;
            if (d > step) {
                dn = n / d * step;
                de = e / d * step;
                heading = Math.toDegrees(Math.atan2(e, n));
            } else {
                dn = n;
                de = e;
            }
            du = Math.max(-climb, Math.min(climb, tAlt - alt));
            if (d <= step && Math.abs(tAlt - alt) <= climb) {
                moving = false;
                done = arrived;
                arrived = null;
            }
        }
        lat += dn / M_PER_DEG;
        lng += de / (M_PER_DEG * Math.cos(Math.toRadians(lat)));
        alt = Math.max(0, alt + du);
        vx = dn / DT;
        vy = de / DT;
        vz = -du / DT;
        if (done != null) done.run();
    }

    private Sim() { }
}
