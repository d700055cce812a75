// Stand-in for the DJI Mobile SDK: keys of a camera.
package dji.keysdk;

import dji.common.camera.SystemState;
import dji.sdk.camera.Camera;
import dji.sdk.sim.Sim;

public class CameraKey extends DJIKey {
    public static final String CURRENT_VIDEO_RECORDING_TIME_IN_SECONDS = "CurrentVideoRecordingTimeInSeconds", DIGITAL_ZOOM_FACTOR = "DigitalZoomFactor",
            EI_VALUE = "EIValue", EXPOSURE_COMPENSATION = "ExposureCompensation", EXPOSURE_MODE = "ExposureMode", EXPOSURE_SENSITIVITY_MODE = "ExposureSensitivityMode",
            EXPOSURE_SETTINGS = "ExposureSettings", FOCUS_MODE = "FocusMode", FOCUS_RING_VALUE = "FocusRingValue", FOCUS_RING_VALUE_UPPER_BOUND = "FocusRingValueUpperBound",
            FOCUS_TARGET = "FocusTarget", HAS_ERROR = "HasError", HISTOGRAM_ENABLED = "HistogramEnabled", ISO = "ISO",
            IS_ADJUSTABLE_FOCAL_POINT_SUPPORTED = "IsAdjustableFocalPointSupported", IS_OVERHEATING = "IsOverheating", IS_RECORDING = "IsRecording",
            IS_SHOOTING_BURST_PHOTO = "IsShootingBurstPhoto", IS_SHOOTING_INTERVAL_PHOTO = "IsShootingIntervalPhoto", IS_SHOOTING_SINGLE_PHOTO = "IsShootingSinglePhoto",
            IS_SHOOTING_SINGLE_PHOTO_IN_RAW_FORMAT = "IsShootingSinglePhotoInRawFormat", IS_STORING_PHOTO = "IsStoringPhoto", LED_AUTO_TURN_OFF_ENABLED = "LEDAutoTurnOffEnabled",
            OPTICAL_ZOOM_FOCAL_LENGTH = "OpticalZoomFocalLength", OPTICAL_ZOOM_SCALE = "OpticalZoomScale";

    private CameraKey(String param, int index) { super(param, index, null); }

    public static CameraKey create(String param) { return new CameraKey(param, 0); }

    public static CameraKey create(String param, int index) { return new CameraKey(param, index); }

    @Override protected Object live() {
        if (index >= Sim.aircraft.getCameras().size()) return null;
        Camera c = Sim.aircraft.getCameras().get(index);
        SystemState s = c.systemState();
        switch (param) {
            case CURRENT_VIDEO_RECORDING_TIME_IN_SECONDS: return s.getCurrentVideoRecordingTimeInSeconds();
            case EXPOSURE_SETTINGS: return c.exposure();
            case HAS_ERROR: return s.hasError();
            // This is always false in this stub; the SDK reports whether the camera really is
            // overheating.
            case IS_OVERHEATING: return false;
            case IS_RECORDING: return s.isRecording();
            case IS_SHOOTING_BURST_PHOTO: return s.isShootingBurstPhoto();
            case IS_SHOOTING_INTERVAL_PHOTO: return s.isShootingIntervalPhoto();
            case IS_SHOOTING_SINGLE_PHOTO: return s.isShootingSinglePhoto();
            case IS_SHOOTING_SINGLE_PHOTO_IN_RAW_FORMAT: return s.isShootingSinglePhotoInRAWFormat();
            case IS_STORING_PHOTO: return s.isStoringPhoto();
            case IS_ADJUSTABLE_FOCAL_POINT_SUPPORTED: return !c.isThermalCamera();
            case OPTICAL_ZOOM_FOCAL_LENGTH: return c.isOpticalZoomSupported() ? c.focalLength() : null;
            case OPTICAL_ZOOM_SCALE: return c.isOpticalZoomSupported() ? c.focalLength() / 43f : null;
            default: return SETTING;
        }
    }
}
