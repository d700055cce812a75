// Stand-in for the DJI Mobile SDK: the connected product; its diagnostics come from the simulated state.
package dji.sdk.base;

import java.util.ArrayList;
import java.util.List;

import dji.common.product.Model;
import dji.common.util.CommonCallbacks;
import dji.sdk.airlink.AirLink;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.gimbal.Gimbal;
import dji.sdk.products.Aircraft;
import dji.sdk.sim.Sim;

public abstract class BaseProduct {
    protected final Model model;
    protected final List<Camera> cameras = new ArrayList<>();
    protected final List<Gimbal> gimbals = new ArrayList<>();
    protected final List<Battery> batteries = new ArrayList<>();
    protected AirLink airLink;
    private DJIDiagnostics.DiagnosticsInformationCallback diagnosticsCallback;
    private List<DJIDiagnostics> lastDiagnostics = new ArrayList<>();

    protected BaseProduct(Model model) {
        this.model = model;
        Sim.tickers.add(this::reportDiagnostics);
    }

    public Model getModel() { return model; }

    public boolean isConnected() { return Sim.connected; }

    /**
     * This is fixed for every model in this stub; the SDK reports the connected product's package.
     */
    public String getFirmwarePackageVersion() { return "01.00.0300"; }

    public void getName(CommonCallbacks.CompletionCallbackWith<String> cb) { Sim.get("ProductName", cb); }

    public Camera getCamera() { return cameras.isEmpty() ? null : cameras.get(0); }

    public List<Camera> getCameras() { return cameras; }

    public Gimbal getGimbal() { return gimbals.isEmpty() ? null : gimbals.get(0); }

    public Battery getBattery() { return batteries.isEmpty() ? null : batteries.get(0); }

    public List<Battery> getBatteries() { return batteries; }

    public AirLink getAirLink() { return airLink; }

    public void setDiagnosticsInformationCallback(DJIDiagnostics.DiagnosticsInformationCallback cb) {
        diagnosticsCallback = cb;
        lastDiagnostics = null; // the next tick reports the current list, an empty one included
    }

    private void reportDiagnostics() {
        List<DJIDiagnostics> list = new ArrayList<>();
        if (Sim.battery[0] < Sim.num("LowBatteryWarningThreshold")) list.add(new DJIDiagnostics(1001, DJIDiagnostics.DJIDiagnosticsType.BATTERY, "Battery level low", "Return home and land"));
        if (Sim.gpsLevel() < 3) list.add(new DJIDiagnostics(2001, DJIDiagnostics.DJIDiagnosticsType.FLIGHT_CONTROLLER, "Weak GPS signal", "Fly in an open area"));
        if (this instanceof Aircraft && ((Aircraft) this).getFlightController().isCalibratingIMU()) list.add(new DJIDiagnostics(2002, DJIDiagnostics.DJIDiagnosticsType.FLIGHT_CONTROLLER, "IMU calibrating", "Keep the aircraft still"));
        if (diagnosticsCallback != null && !list.equals(lastDiagnostics)) diagnosticsCallback.onUpdate(list);
        lastDiagnostics = list;
    }

    public enum ComponentKey { FLIGHT_CONTROLLER, CAMERA, GIMBAL, BATTERY, REMOTE_CONTROLLER, AIR_LINK }
}
