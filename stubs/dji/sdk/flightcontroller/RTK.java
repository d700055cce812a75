// Stand-in for the DJI Mobile SDK: the RTK module of the simulated aircraft (base station at the pilot).
package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.RTKState;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.sim.Sim;

public class RTK {
    private RTKState.Callback callback;

    RTK() { Sim.tickers.add(() -> { if (callback != null) callback.onUpdate(state()); }); }

    public boolean isConnected() { return Sim.connected; }

    public void setRtkEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("RtkEnabled", on, cb); }

    public void getRtkEnabled(CompletionCallbackWith<Boolean> cb) { Sim.get("RtkEnabled", cb); }

    public void setStateCallback(RTKState.Callback cb) { callback = cb; }

    private static RTKState state() {
        boolean used = Boolean.TRUE.equals(Sim.setting("RtkEnabled")) && Sim.gpsLevel() >= 4;
        return new RTKState(used, (float) Sim.heading, new LocationCoordinate2D(Sim.lat, Sim.lng), (float) Sim.alt,
                new LocationCoordinate2D(Sim.rcLat, Sim.rcLng), 0, Sim.satellites);
    }
}
