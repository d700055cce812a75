// Stand-in for the DJI Mobile SDK: the pilot's remote controller; press(name) is the hook a run or
// a test uses to press a button ("C1", "C2", "SHUTTER", "RECORD") for one tick.
package dji.sdk.remotecontroller;

import dji.common.error.DJIError;
import dji.common.remotecontroller.CustomButtonTags;
import dji.common.remotecontroller.GPSData;
import dji.common.remotecontroller.HardwareState;
import dji.common.remotecontroller.ProfessionalRC;
import dji.common.remotecontroller.RCMode;
import dji.common.remotecontroller.SecondaryVideoFormat;
import dji.common.remotecontroller.SecondaryVideoOutputPort;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.base.BaseComponent;
import dji.sdk.sim.Sim;

public class RemoteController extends BaseComponent {
    private final boolean professional;
    private GPSData.Callback gpsCallback;
    private HardwareState.HardwareStateCallback hardwareCallback;
    private String pressed, pressing;

    public RemoteController(boolean professional) {
        super(0);
        this.professional = professional;
        Sim.tickers.add(this::tick);
    }

    /**
     * press and pressed are not part of the SDK's RemoteController; a press shows through
     * pressed() only during the single tick after press().
     */
    public void press(String button) { pressing = button; }

    public boolean pressed(String button) { return button.equals(pressed); }

    public void getMode(CompletionCallbackWith<RCMode> cb) { Sim.get("RCMode", cb); }

    public boolean isCustomizableButtonSupported() { return professional; }

    public void customizeButton(ProfessionalRC.CustomizableButton button, ProfessionalRC.ButtonAction action, CompletionCallback<DJIError> cb) {
        if (professional) Sim.set("CustomButton" + button, action, cb);
        else Sim.done(cb, DJIError.COMMON_UNSUPPORTED);
    }

    public void fetchCustomizedActionOfButton(ProfessionalRC.CustomizableButton button, CompletionCallbackWith<ProfessionalRC.ButtonAction> cb) {
        if (professional) Sim.get("CustomButton" + button, cb);
        else Sim.fail(cb, DJIError.COMMON_UNSUPPORTED);
    }

    public void setCustomButtonTags(CustomButtonTags tags, CompletionCallback<DJIError> cb) { Sim.set("CustomButtonTags", tags, cb); }

    public void getCustomButtonTags(CompletionCallbackWith<CustomButtonTags> cb) { Sim.get("CustomButtonTags", cb); }

    public void setSecondaryVideoOutputEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("SecondaryVideoOutputEnabled", on, cb); }

    public void getSecondaryVideoOutputEnabled(CompletionCallbackWith<Boolean> cb) { Sim.get("SecondaryVideoOutputEnabled", cb); }

    public void setSecondaryVideoOutputPort(SecondaryVideoOutputPort port, CompletionCallback<DJIError> cb) { Sim.set("SecondaryVideoOutputPort", port, cb); }

    public void getSecondaryVideoOutputPort(CompletionCallbackWith<SecondaryVideoOutputPort> cb) { Sim.get("SecondaryVideoOutputPort", cb); }

    public void setSecondaryVideoOutputFormatForHDMI(SecondaryVideoFormat format, CompletionCallback<DJIError> cb) { Sim.set("SecondaryVideoOutputFormatForHDMI", format, cb); }

    public void getSecondaryVideoOutputFormatForHDMI(CompletionCallbackWith<SecondaryVideoFormat> cb) { Sim.get("SecondaryVideoOutputFormatForHDMI", cb); }

    public void setSecondaryVideoOutputFormatForSDI(SecondaryVideoFormat format, CompletionCallback<DJIError> cb) { Sim.set("SecondaryVideoOutputFormatForSDI", format, cb); }

    public void getSecondaryVideoOutputFormatForSDI(CompletionCallbackWith<SecondaryVideoFormat> cb) { Sim.get("SecondaryVideoOutputFormatForSDI", cb); }

    public void setGPSDataCallback(GPSData.Callback cb) { gpsCallback = cb; }

    public void setHardwareStateCallback(HardwareState.HardwareStateCallback cb) { hardwareCallback = cb; }

    private void tick() {
        pressed = pressing;
        pressing = null;
        if (gpsCallback != null) gpsCallback.onUpdate(new GPSData(Sim.rcLat, Sim.rcLng, 40f / Math.max(1, Sim.satellites), 0, 0, Sim.satellites));
        // Only shutter and record presses reach this callback, so C1 and C2 presses never appear
        // in it, whereas the SDK's HardwareState also carries the custom buttons and the sticks.
        if (hardwareCallback != null) hardwareCallback.onUpdate(new HardwareState(new HardwareState.Button(pressed("SHUTTER")), new HardwareState.Button(pressed("RECORD"))));
    }
}
