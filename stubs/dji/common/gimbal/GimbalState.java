// Stand-in for the DJI Mobile SDK: the simulated gimbal's state.
package dji.common.gimbal;

public class GimbalState {
    private final Attitude attitude;
    private final GimbalMode mode;
    private final float rollFineTune;
    private final boolean calibrating, calibrated;
    private final int progress;

    public GimbalState(Attitude attitude, GimbalMode mode, float rollFineTune, boolean calibrating, boolean calibrated, int progress) {
        this.attitude = attitude;
        this.mode = mode;
        this.rollFineTune = rollFineTune;
        this.calibrating = calibrating;
        this.calibrated = calibrated;
        this.progress = progress;
    }

    public Attitude getAttitudeInDegrees() { return attitude; }

    public GimbalMode getMode() { return mode; }

    public float getRollFineTuneInDegrees() { return rollFineTune; }

    public boolean isCalibrating() { return calibrating; }

    public boolean isCalibrationSuccessful() { return calibrated; }

    public int getCalibrationProgress() { return progress; }

    public interface Callback { void onUpdate(GimbalState state); }
}
