// Stand-in for the DJI Mobile SDK: the state of the aircraft's IMU and of its calibration.
package dji.common.flightcontroller.imu;

public class IMUState {
    private final int index, progress;
    private final SensorState sensors;
    private final CalibrationState calibration;
    private final MultipleOrientationCalibrationHint hint;

    public IMUState(int index, SensorState sensors, CalibrationState calibration, int progress, MultipleOrientationCalibrationHint hint) {
        this.index = index;
        this.sensors = sensors;
        this.calibration = calibration;
        this.progress = progress;
        this.hint = hint;
    }

    public int getIndex() { return index; }

    public SensorState getAccelerometerState() { return sensors; }

    /**
     * Accelerometer and gyroscope share one state in this stub, while the SDK reports each
     * separately.
     */
    public SensorState getGyroscopeState() { return sensors; }

    public CalibrationState getCalibrationState() { return calibration; }

    public int getCalibrationProgress() { return progress; }

    public MultipleOrientationCalibrationHint getMultipleOrientationCalibrationHint() { return hint; }

    public boolean isMultiSideCalibrationType() { return false; }

    public IMUState[] getSubIMUState() { return new IMUState[]{this}; }

    public interface Callback { void onUpdate(IMUState state); }
}
