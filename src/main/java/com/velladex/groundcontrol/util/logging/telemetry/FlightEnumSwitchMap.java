/*
 * Builds four int tables once, when the class loads, each indexed by the ordinal of a DJI flight
 * controller enum constant. Each entry gives that constant's position in a fixed listing, so code
 * can switch on a plain int. Every table is sized from its enum's values().length, so indexing
 * with any ordinal stays in range. Any constant not listed keeps Java's default of 0. The tables
 * are only filled in this class and never changed afterwards.
 */
package com.velladex.groundcontrol.util.logging.telemetry;

import dji.common.flightcontroller.BatteryThresholdBehavior;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.GPSSignalLevel;
import dji.common.flightcontroller.GoHomeExecutionState;

public final class FlightEnumSwitchMap {

    // Lookup tables from DJI flight controller enum ordinals to switch case numbers.
    public static final int[] GPS_SIGNAL_LEVEL = new int[GPSSignalLevel.values().length];
    /**
     * Blank finals like this one must be assigned exactly once in the static block below, and each
     * is allocated before its entries are written.
     */
    public static final int[] BATTERY_THRESHOLD_BEHAVIOR;
    public static final int[] GO_HOME_EXECUTION_STATE;
    public static final int[] FLIGHT_MODE;

    static {
        // LEVEL_0 through LEVEL_10 map to 1 through 11, so each level's number plus one gives its
        // entry; for example, LEVEL_4 maps to 5.
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_0.ordinal()] = 1;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_1.ordinal()] = 2;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_2.ordinal()] = 3;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_3.ordinal()] = 4;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_4.ordinal()] = 5;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_5.ordinal()] = 6;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_6.ordinal()] = 7;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_7.ordinal()] = 8;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_8.ordinal()] = 9;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_9.ordinal()] = 10;
        GPS_SIGNAL_LEVEL[GPSSignalLevel.LEVEL_10.ordinal()] = 11;
        // NONE comes after every numbered level at 12, so an entry of 0 can only mean a constant
        // not named here.
        GPS_SIGNAL_LEVEL[GPSSignalLevel.NONE.ordinal()] = 12;
        // The table is allocated only here because the field is a blank final; writing into it
        // before this line would not compile.
        BATTERY_THRESHOLD_BEHAVIOR = new int[BatteryThresholdBehavior.values().length];
        BATTERY_THRESHOLD_BEHAVIOR[BatteryThresholdBehavior.GO_HOME.ordinal()] = 1;
        BATTERY_THRESHOLD_BEHAVIOR[BatteryThresholdBehavior.FLY_NORMALLY.ordinal()] = 2;
        BATTERY_THRESHOLD_BEHAVIOR[BatteryThresholdBehavior.LAND_IMMEDIATELY.ordinal()] = 3;
        // UNKNOWN takes the last listed slot, 4, and any constant not named above reads 0.
        BATTERY_THRESHOLD_BEHAVIOR[BatteryThresholdBehavior.UNKNOWN.ordinal()] = 4;
        GO_HOME_EXECUTION_STATE = new int[GoHomeExecutionState.values().length];
        // Execution states are numbered 1 to 9 in the order written, from NOT_EXECUTING through
        // COMPLETED, with UNKNOWN last at 9.
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.NOT_EXECUTING.ordinal()] = 1;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.TURN_DIRECTION_TO_HOME_POINT.ordinal()] = 2;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.GO_UP_TO_HEIGHT.ordinal()] = 3;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.AUTO_FLY_TO_HOME_POINT.ordinal()] = 4;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.GO_DOWN_TO_GROUND.ordinal()] = 5;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.BRAKING.ordinal()] = 6;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.BYPASSING.ordinal()] = 7;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.COMPLETED.ordinal()] = 8;
        GO_HOME_EXECUTION_STATE[GoHomeExecutionState.UNKNOWN.ordinal()] = 9;
        // FLIGHT_MODE is the largest table, with 45 listed modes numbered in the order written,
        // but its length still comes from the enum rather than that count.
        FLIGHT_MODE = new int[FlightMode.values().length];
        FLIGHT_MODE[FlightMode.MANUAL.ordinal()] = 1;
        FLIGHT_MODE[FlightMode.ATTI.ordinal()] = 2;
        FLIGHT_MODE[FlightMode.ATTI_COURSE_LOCK.ordinal()] = 3;
        FLIGHT_MODE[FlightMode.GPS_ATTI.ordinal()] = 4;
        FLIGHT_MODE[FlightMode.GPS_COURSE_LOCK.ordinal()] = 5;
        FLIGHT_MODE[FlightMode.GPS_HOME_LOCK.ordinal()] = 6;
        FLIGHT_MODE[FlightMode.GPS_HOT_POINT.ordinal()] = 7;
        FLIGHT_MODE[FlightMode.ASSISTED_TAKEOFF.ordinal()] = 8;
        FLIGHT_MODE[FlightMode.AUTO_TAKEOFF.ordinal()] = 9;
        FLIGHT_MODE[FlightMode.AUTO_LANDING.ordinal()] = 10;
        FLIGHT_MODE[FlightMode.GPS_WAYPOINT.ordinal()] = 11;
        FLIGHT_MODE[FlightMode.GO_HOME.ordinal()] = 12;
        FLIGHT_MODE[FlightMode.JOYSTICK.ordinal()] = 13;
        FLIGHT_MODE[FlightMode.GPS_ATTI_WRISTBAND.ordinal()] = 14;
        FLIGHT_MODE[FlightMode.DRAW.ordinal()] = 15;
        FLIGHT_MODE[FlightMode.GPS_FOLLOW_ME.ordinal()] = 16;
        FLIGHT_MODE[FlightMode.ACTIVE_TRACK.ordinal()] = 17;
        FLIGHT_MODE[FlightMode.TAP_FLY.ordinal()] = 18;
        FLIGHT_MODE[FlightMode.GPS_SPORT.ordinal()] = 19;
        FLIGHT_MODE[FlightMode.GPS_NOVICE.ordinal()] = 20;
        FLIGHT_MODE[FlightMode.CONFIRM_LANDING.ordinal()] = 21;
        FLIGHT_MODE[FlightMode.TERRAIN_FOLLOW.ordinal()] = 22;
        FLIGHT_MODE[FlightMode.TRIPOD.ordinal()] = 23;
        FLIGHT_MODE[FlightMode.TRACK_SPOTLIGHT.ordinal()] = 24;
        FLIGHT_MODE[FlightMode.MOTORS_JUST_STARTED.ordinal()] = 25;
        // UNKNOWN sits mid-list at 26 rather than last, so the modes after it, ATTI_HOVER through
        // MOTOR_STOP_LANDING, take 27 to 45.
        FLIGHT_MODE[FlightMode.UNKNOWN.ordinal()] = 26;
        FLIGHT_MODE[FlightMode.ATTI_HOVER.ordinal()] = 27;
        FLIGHT_MODE[FlightMode.HOVER.ordinal()] = 28;
        FLIGHT_MODE[FlightMode.GPS_BLAKE.ordinal()] = 29;
        FLIGHT_MODE[FlightMode.ATTI_LANDING.ordinal()] = 30;
        FLIGHT_MODE[FlightMode.CLICK_GO.ordinal()] = 31;
        FLIGHT_MODE[FlightMode.CINEMATIC.ordinal()] = 32;
        FLIGHT_MODE[FlightMode.ATTI_LIMITED.ordinal()] = 33;
        FLIGHT_MODE[FlightMode.PANO.ordinal()] = 34;
        FLIGHT_MODE[FlightMode.FARMING.ordinal()] = 35;
        FLIGHT_MODE[FlightMode.FPV.ordinal()] = 36;
        FLIGHT_MODE[FlightMode.PALM_CONTROL.ordinal()] = 37;
        FLIGHT_MODE[FlightMode.QUICK_SHOT.ordinal()] = 38;
        FLIGHT_MODE[FlightMode.DETOUR.ordinal()] = 39;
        FLIGHT_MODE[FlightMode.TIME_LAPSE.ordinal()] = 40;
        FLIGHT_MODE[FlightMode.POI2.ordinal()] = 41;
        FLIGHT_MODE[FlightMode.OMNI_MOVING.ordinal()] = 42;
        FLIGHT_MODE[FlightMode.ADSB_AVOIDING.ordinal()] = 43;
        FLIGHT_MODE[FlightMode.SMART_TRACK.ordinal()] = 44;
        FLIGHT_MODE[FlightMode.MOTOR_STOP_LANDING.ordinal()] = 45;
    }
}
