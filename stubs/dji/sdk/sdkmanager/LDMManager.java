// Stand-in for the DJI Mobile SDK: local data mode (the SDK stays off the network).
package dji.sdk.sdkmanager;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.sdk.sim.Sim;

public class LDMManager {
    private boolean enabled;

    public boolean isLDMEnabled() { return enabled; }

    public void enableLDM(CompletionCallback<DJIError> cb) {
        enabled = true;
        Sim.done(cb, null);
    }

    public void disableLDM() { enabled = false; }
}
