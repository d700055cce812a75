// Stand-in for the DJI Mobile SDK: frequency band of a Lightbridge link.
package dji.sdk.airlink;

import dji.common.airlink.LightbridgeFrequencyBand;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.sim.Sim;

public class LightbridgeLink {
    public void setFrequencyBand(LightbridgeFrequencyBand band, CompletionCallback<DJIError> cb) { Sim.set("FrequencyBand", band, cb); }

    public void getFrequencyBand(CompletionCallbackWith<LightbridgeFrequencyBand> cb) { Sim.get("FrequencyBand", cb); }

    /**
     * All bands are given here; the SDK lists only those the link supports.
     */
    public void getSupportedFrequencyBands(CompletionCallbackWith<LightbridgeFrequencyBand[]> cb) { Sim.give(cb, LightbridgeFrequencyBand.values()); }
}
