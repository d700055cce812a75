// Stand-in for the DJI Mobile SDK: registration (always accepted) and the link to the simulated
// aircraft; Sim.connect()/disconnect() reach the app through productChanged().
package dji.sdk.sdkmanager;

import android.content.Context;

import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;
import dji.sdk.mission.MissionControl;
import dji.sdk.sim.Sim;

public class DJISDKManager {
    private static DJISDKManager instance = new DJISDKManager();
    private final LDMManager ldm = new LDMManager();
    private SDKManagerCallback callback;
    private boolean registered, connecting;
    private BaseProduct product;

    public static DJISDKManager getInstance() { return instance; }

    /** Hook for Sim.reset(): a fresh, unregistered SDK. */
    public static void reset() { instance = new DJISDKManager(); }

    public void registerApp(Context context, SDKManagerCallback cb) {
        callback = cb;
        // Registration always succeeds after one main-looper post, with no app key or network
        // check, unlike the SDK, which validates the app key and can report a registration error.
        Sim.post(() -> {
            registered = true;
            cb.onInitProcess(DJISDKInitEvent.INITIALIZE_COMPLETE, 100);
            cb.onRegister(DJISDKError.REGISTRATION_SUCCESS);
        });
    }

    public boolean hasSDKRegistered() { return registered; }

    public boolean startConnectionToProduct() {
        if (!registered) return false;
        connecting = true;
        Sim.post(this::productChanged);
        return true;
    }

    public BaseProduct getProduct() { return registered && connecting && Sim.connected ? Sim.aircraft : null; }

    /** Tells the app about a product that appeared or went away. */
    public void productChanged() {
        BaseProduct now = getProduct();
        if (now == product || callback == null) return;
        BaseProduct before = product;
        product = now;
        // Only onProductDisconnect and onProductConnect ever fire here; onProductChanged and
        // onComponentChange are never called, unlike the SDK.
        Sim.post(() -> {
            if (before != null) callback.onProductDisconnect();
            if (now != null) callback.onProductConnect(now);
        });
    }

    public MissionControl getMissionControl() { return registered ? MissionControl.getInstance() : null; }

    public LDMManager getLDMManager() { return ldm; }

    public interface SDKManagerCallback {
        void onRegister(DJIError error);

        void onProductDisconnect();

        void onProductConnect(BaseProduct product);

        void onProductChanged(BaseProduct product);

        void onComponentChange(BaseProduct.ComponentKey key, BaseComponent oldComponent, BaseComponent newComponent);

        void onInitProcess(DJISDKInitEvent event, int totalProcess);

        void onDatabaseDownloadProgress(long current, long total);
    }
}
