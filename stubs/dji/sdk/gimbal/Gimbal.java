// Stand-in for the DJI Mobile SDK: the simulated gimbal; rotations move it over their time, a
// calibration runs 0 -> 100 % in five seconds.
package dji.sdk.gimbal;

import java.util.HashMap;
import java.util.Map;

import dji.common.error.DJIError;
import dji.common.gimbal.Attitude;
import dji.common.gimbal.CapabilityKey;
import dji.common.gimbal.GimbalMode;
import dji.common.gimbal.GimbalState;
import dji.common.gimbal.Rotation;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.DJIParamCapability;
import dji.common.util.DJIParamMinMaxCapability;
import dji.sdk.base.BaseComponent;
import dji.sdk.sim.Sim;

public class Gimbal extends BaseComponent {
    private GimbalState.Callback callback;
    private double tPitch, tYaw, rate;
    private int calibration = -1;
    private boolean calibrated;
    private Rotation last;

    public Gimbal(int index) {
        super(index);
        Sim.tickers.add(this::tick);
    }

    /**
     * Always gives the one pitch key, fixed at -90 to 30 whatever the gimbal, whereas the real SDK
     * reports each gimbal's own set of capability keys.
     */
    public Map<CapabilityKey, DJIParamCapability> getCapabilities() {
        Map<CapabilityKey, DJIParamCapability> map = new HashMap<>();
        map.put(CapabilityKey.ADJUST_PITCH, new DJIParamMinMaxCapability(true, -90, 30));
        return map;
    }

    public Attitude attitude() { return new Attitude((float) Sim.gimbalPitch, (float) Sim.gimbalRoll, (float) Sim.gimbalYaw); }

    public Rotation lastRotation() { return last; }

    public GimbalState state() {
        return new GimbalState(attitude(), (GimbalMode) Sim.setting("GimbalMode"), ((Number) Sim.setting("RollFineTuneInDegrees")).floatValue(),
                calibration >= 0, calibrated, Math.max(0, calibration));
    }

    public void setStateCallback(GimbalState.Callback cb) { callback = cb; }

    public void setMode(GimbalMode mode, CompletionCallback<DJIError> cb) { Sim.set("GimbalMode", mode, cb); }

    public void rotate(Rotation r, CompletionCallback<DJIError> cb) {
        if (calibration >= 0 || r.getPitch() != Rotation.NO_ROTATION && (r.getPitch() < -90 || r.getPitch() > 30)) {
            Sim.done(cb, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        last = r;
        if (r.getPitch() != Rotation.NO_ROTATION) tPitch = r.getPitch();
        if (r.getYaw() != Rotation.NO_ROTATION) tYaw = r.getYaw();
        rate = 1 / Math.max(Sim.DT, r.getTime());
        Sim.done(cb, null);
    }

    public void reset(CompletionCallback<DJIError> cb) {
        rotate(new Rotation.Builder().pitch(0).yaw(0).time(1).build(), cb);
    }

    public void fineTuneRollInDegrees(float degrees, CompletionCallback<DJIError> cb) {
        float roll = ((Number) Sim.setting("RollFineTuneInDegrees")).floatValue() + degrees;
        if (Math.abs(roll) > 10) Sim.done(cb, DJIError.COMMON_PARAM_ILLEGAL);
        else {
            Sim.gimbalRoll = roll;
            Sim.set("RollFineTuneInDegrees", roll, cb);
        }
    }

    public void startCalibration(CompletionCallback<DJIError> cb) {
        if (Sim.motors) { Sim.done(cb, DJIError.COMMON_EXECUTION_FAILED); return; }
        calibration = 0;
        calibrated = false;
        Sim.done(cb, null);
    }

    private void tick() {
        Sim.gimbalPitch += (tPitch - Sim.gimbalPitch) * Math.min(1, rate * Sim.DT * 3);
        Sim.gimbalYaw += (tYaw - Sim.gimbalYaw) * Math.min(1, rate * Sim.DT * 3);
        if (Math.abs(tPitch - Sim.gimbalPitch) < 0.05) Sim.gimbalPitch = tPitch;
        if (Math.abs(tYaw - Sim.gimbalYaw) < 0.05) Sim.gimbalYaw = tYaw;
        if (calibration >= 0 && (calibration += 2) >= 100) {
            calibration = -1;
            calibrated = true;
            Sim.gimbalPitch = tPitch = 0;
        }
        if (callback != null) callback.onUpdate(state());
    }
}
