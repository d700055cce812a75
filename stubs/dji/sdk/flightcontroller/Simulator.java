// Stand-in for the DJI Mobile SDK: the flight controller's simulator. Starting it puts the simulated
// aircraft (dji.sdk.sim.Sim) on the ground at the given position with the given satellites and no home
// point; its fly-zone limitation is a setting that the fly-zone stand-in's state check reads.
package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.simulator.InitializationData;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.sim.Sim;

public class Simulator {
    public void start(InitializationData data, CompletionCallback<DJIError> cb) {
        LocationCoordinate2D at = data.getLocation();
        boolean valid = at.isValid() && data.getUpdateFrequency() >= 2 && data.getUpdateFrequency() <= 150
                && data.getSatelliteCount() >= 0 && data.getSatelliteCount() <= 20;
        DJIError error = !Sim.connected ? DJIError.COMMON_DISCONNECTED : Sim.motors ? DJIError.COMMON_EXECUTION_FAILED
                : valid ? null : DJIError.COMMON_PARAM_ILLEGAL;
        if (error == null) {
            Sim.placeAt(at.getLatitude(), at.getLongitude());
            Sim.gps(data.getSatelliteCount());
            Sim.homeSet = false;
        }
        Sim.done(cb, error);
    }

    public void setFlyZoneLimitationEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("FlyZoneLimitationEnabled", on, cb); }

    public void getFlyZoneLimitationEnabled(CompletionCallbackWith<Boolean> cb) { Sim.get("FlyZoneLimitationEnabled", cb); }
}
