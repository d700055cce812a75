// Stand-in for the DJI Mobile SDK: a part of the simulated aircraft.
package dji.sdk.base;

import dji.common.util.CommonCallbacks;
import dji.sdk.sim.Sim;

public abstract class BaseComponent {
    private final int index;

    protected BaseComponent(int index) { this.index = index; }

    public int getIndex() { return index; }

    public boolean isConnected() { return Sim.connected; }

    public void getFirmwareVersion(CommonCallbacks.CompletionCallbackWith<String> cb) { Sim.give(cb, "01.00.0" + (300 + index)); }

    /**
     * This serial is made up here; the SDK reads the component's real one.
     */
    public void getSerialNumber(CommonCallbacks.CompletionCallbackWith<String> cb) {
        Sim.give(cb, String.format("%s%02d%08X", getClass().getSimpleName().substring(0, 2).toUpperCase(), index, Sim.model.ordinal() * 7919 + 100003));
    }
}
