// Stand-in for the DJI Mobile SDK: the vision system; the simulated world has no obstacles, so each
// forward sector reports its full sensing range.
package dji.sdk.flightcontroller;

import dji.common.flightcontroller.ObstacleDetectionSector;
import dji.common.flightcontroller.VisionDetectionState;
import dji.common.flightcontroller.VisionSensorPosition;
import dji.sdk.sim.Sim;

public class FlightAssistant {
    private VisionDetectionState.Callback callback;

    FlightAssistant() { Sim.tickers.add(() -> { if (callback != null) callback.onUpdate(state()); }); }

    public void setVisionDetectionStateUpdatedCallback(VisionDetectionState.Callback cb) { callback = cb; }

    private static VisionDetectionState state() {
        ObstacleDetectionSector[] sectors = new ObstacleDetectionSector[4];
        for (int i = 0; i < 4; i++) sectors[i] = new ObstacleDetectionSector(40);
        return new VisionDetectionState(VisionSensorPosition.NOSE, sectors);
    }
}
