// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller;

public enum CompassCalibrationState {
    HORIZONTAL, VERTICAL, SUCCESSFUL, FAILED;

    public interface Callback { void onUpdate(CompassCalibrationState state); }
}
