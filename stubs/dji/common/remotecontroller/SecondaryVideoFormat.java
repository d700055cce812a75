// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.remotecontroller;

public enum SecondaryVideoFormat {
    RESOLUTION_720P_24FPS, RESOLUTION_720P_25FPS, RESOLUTION_720P_30FPS, RESOLUTION_720P_50FPS, RESOLUTION_720P_60FPS,
    RESOLUTION_1080I_50FPS, RESOLUTION_1080I_60FPS, RESOLUTION_1080P_24FPS, RESOLUTION_1080P_25FPS, RESOLUTION_1080P_30FPS,
    RESOLUTION_1080P_50FPS, RESOLUTION_1080P_60FPS, UNKNOWN;

    public int value() { return ordinal(); }

    public static SecondaryVideoFormat find(int value) { return value >= 0 && value < values().length ? values()[value] : UNKNOWN; }
}
