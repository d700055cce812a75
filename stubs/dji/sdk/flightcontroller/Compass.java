// Stand-in for the DJI Mobile SDK: the simulated compass; a calibration steps HORIZONTAL -> VERTICAL -> SUCCESSFUL.
package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.CompassCalibrationState;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.sdk.sim.Sim;

public class Compass {
    private CompassCalibrationState.Callback callback;
    private int ticks = -1;

    Compass() { Sim.tickers.add(this::tick); }

    public void setCalibrationStateCallback(CompassCalibrationState.Callback cb) { callback = cb; }

    public void startCalibration(CompletionCallback<DJIError> cb) {
        if (Sim.motors) { Sim.done(cb, DJIError.COMMON_EXECUTION_FAILED); return; }
        ticks = 0;
        update(CompassCalibrationState.HORIZONTAL);
        Sim.done(cb, null);
    }

    /**
     * States advance on elapsed ticks alone (vertical at 30, success at 60), whereas a real
     * compass calibration waits for the aircraft to be turned by hand.
     */
    private void tick() {
        if (ticks < 0) return;
        ticks++;
        if (Sim.motors) { ticks = -1; update(CompassCalibrationState.FAILED); }
        else if (ticks == 30) update(CompassCalibrationState.VERTICAL);
        else if (ticks == 60) { ticks = -1; update(CompassCalibrationState.SUCCESSFUL); }
    }

    private void update(CompassCalibrationState s) {
        if (callback != null) callback.onUpdate(s);
    }
}
