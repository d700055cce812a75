// Stand-in for the DJI Mobile SDK: the state of the aircraft's IMU and of its calibration.
package dji.common.flightcontroller.imu;

public class IMUState {
    private int index, progress;
    private boolean connected;
    private SensorState accelerometer, gyroscope;
    private CalibrationState calibration;
    private final MultipleOrientationCalibrationHint hint;

    public IMUState(int index, SensorState sensors, CalibrationState calibration, int progress, MultipleOrientationCalibrationHint hint) {
        this.index = index;
        this.connected = true;
        this.accelerometer = this.gyroscope = sensors;
        this.calibration = calibration;
        this.progress = progress;
        this.hint = hint;
    }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public boolean isConnected() { return connected; }

    public void setIsConnected(boolean connected) { this.connected = connected; }

    public SensorState getAccelerometerState() { return accelerometer; }

    public void setAccelerometerState(SensorState state) { accelerometer = state; }

    public SensorState getGyroscopeState() { return gyroscope; }

    public void setGyroscopeState(SensorState state) { gyroscope = state; }

    public CalibrationState getCalibrationState() { return calibration; }

    public void setCalibrationState(CalibrationState state) { calibration = state; }

    public int getCalibrationProgress() { return progress; }

    public void setCalibrationProgress(int progress) { this.progress = progress; }

    public MultipleOrientationCalibrationHint getMultipleOrientationCalibrationHint() { return hint; }

    public boolean isMultiSideCalibrationType() { return false; }

    public IMUState[] getSubIMUState() { return new IMUState[]{this}; }

    public interface Callback { void onUpdate(IMUState state); }
}
