// Stand-in for the DJI Mobile SDK: camera setting enums.
package dji.common.camera;

public class SettingsDefinitions {
    public enum CameraMode {
        SHOOT_PHOTO, RECORD_VIDEO, MEDIA_DOWNLOAD;

        public int value() { return ordinal(); }

        /**
         * Returns null for a value with no mode, while the SDK's find gives UNKNOWN, a constant
         * this enum lacks here.
         */
        public static CameraMode find(int value) { return value >= 0 && value < values().length ? values()[value] : null; }
    }

    public enum DisplayMode { VISUAL_ONLY, THERMAL_ONLY, PIP, MSX }

    public enum ExposureCompensation { N_0_0, FIXED }

    public enum ExposureMode { PROGRAM, MANUAL }

    public enum ExposureSensitivityMode { ISO, EI }

    public enum FocusMode { MANUAL, AUTO, AFC }

    public enum ISO { AUTO, FIXED }

    public enum ShutterSpeed { SHUTTER_SPEED_1_500, UNKNOWN }

    public enum Aperture { F_2_8 }

    public enum PIPPosition { IR_TOP_LEFT, IR_TOP_CENTER, IR_TOP_RIGHT, IR_CENTER_LEFT, IR_CENTER, IR_CENTER_RIGHT, IR_BOTTOM_LEFT, IR_BOTTOM_CENTER, IR_BOTTOM_RIGHT }

    public enum PhotoFileFormat { RAW, JPEG, RAW_AND_JPEG, TIFF_14_BIT, RADIOMETRIC_JPEG, TIFF_14_BIT_LINEAR_LOW_TEMP_RESOLUTION, TIFF_14_BIT_LINEAR_HIGH_TEMP_RESOLUTION, UNKNOWN }

    public enum StorageLocation { SDCARD, INTERNAL_STORAGE }

    public enum ThermalGainMode { AUTO, LOW, HIGH }

    public enum ThermalPalette {
        WHITE_HOT, BLACK_HOT, RED_HOT, GREEN_HOT, FUSION, RAINBOW, GRAY, SEPIA, ICE_FIRE, RAIN, IRONBOW_1, IRONBOW_2,
        GLOWBOW, COLOR_1, COLOR_2, RAINBOW2, HOT_METAL, HOT_SPOT, COLD_SPOT, UNKNOWN
    }

    public enum ThermalROI { FULL, SKY_EXCLUDED_33, SKY_EXCLUDED_50 }

    public enum ZoomDirection { ZOOM_IN, ZOOM_OUT }

    public enum ZoomSpeed { SLOWEST, SLOW, MODERATELY_SLOW, NORMAL, MODERATELY_FAST, FAST, FASTEST }

    public static class OpticalZoomSpec {
        private final int min, max, step;

        public OpticalZoomSpec(int min, int max, int step) {
            this.min = min;
            this.max = max;
            this.step = step;
        }

        public int getMinFocalLength() { return min; }

        public int getMaxFocalLength() { return max; }

        public int getFocalLengthStep() { return step; }
    }
}
