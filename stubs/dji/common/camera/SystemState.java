// Stand-in for the DJI Mobile SDK: what the camera is doing.
package dji.common.camera;

public class SystemState {
    private final SettingsDefinitions.CameraMode mode;
    private final boolean recording, shooting, raw, storing, error;
    private final int recordingSeconds;

    public SystemState(SettingsDefinitions.CameraMode mode, boolean recording, int recordingSeconds, boolean shooting, boolean raw, boolean storing, boolean error) {
        this.mode = mode;
        this.recording = recording;
        this.recordingSeconds = recordingSeconds;
        this.shooting = shooting;
        this.raw = raw;
        this.storing = storing;
        this.error = error;
    }

    public SettingsDefinitions.CameraMode getMode() { return mode; }

    public boolean isRecording() { return recording; }

    public int getCurrentVideoRecordingTimeInSeconds() { return recordingSeconds; }

    public boolean isShootingSinglePhoto() { return shooting; }

    public boolean isShootingSinglePhotoInRAWFormat() { return shooting && raw; }

    /**
     * Burst and interval shooting always read false here, while the SDK reports them from the
     * camera.
     */
    public boolean isShootingBurstPhoto() { return false; }

    public boolean isShootingIntervalPhoto() { return false; }

    public boolean isStoringPhoto() { return storing; }

    public boolean hasError() { return error; }

    public interface Callback { void onUpdate(SystemState state); }
}
