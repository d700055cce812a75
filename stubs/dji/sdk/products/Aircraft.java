// Stand-in for the DJI Mobile SDK: the simulated aircraft; its parts follow the model.
package dji.sdk.products;

import java.util.List;

import dji.common.product.Model;
import dji.sdk.airlink.AirLink;
import dji.sdk.base.BaseProduct;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.gimbal.Gimbal;
import dji.sdk.remotecontroller.RemoteController;

public class Aircraft extends BaseProduct {
    private final FlightController flightController;
    private final RemoteController remoteController;

    public Aircraft(Model model) {
        super(model);
        String m = model.name();
        boolean matrice = m.startsWith("MATRICE"), inspire = m.startsWith("INSPIRE"), ocuSync = m.startsWith("MAVIC") || m.equals("MATRICE_300_RTK");
        // Cameras, batteries, link and remote controller follow from the model name alone, and
        // there is always exactly one gimbal, unlike the SDK, which reports the components
        // actually attached.
        if (m.equals("MAVIC_2_ENTERPRISE_DUAL")) cameras.add(new Camera(0, Camera.DisplayNameMavic2EnterpriseDual_VL, true, false, true));
        else if (m.startsWith("MATRICE_2") || m.startsWith("MATRICE_3")) {
            cameras.add(new Camera(0, Camera.DisplayNameZ30, false, true, false));
            cameras.add(new Camera(1, Camera.DisplayNameXT2_IR, true, false, false));
        } else if (matrice) cameras.add(new Camera(0, Camera.DisplayNameXT, true, false, false));
        else cameras.add(new Camera(0, m.equals("MAVIC_PRO") ? Camera.DisplayNameMavicProCamera : Camera.DisplayNameX4S, false, false, false));
        gimbals.add(new Gimbal(0));
        int batteryCount = matrice && !m.equals("MATRICE_100") || m.equals("INSPIRE_2") ? 2 : 1;
        for (int i = 0; i < batteryCount; i++) batteries.add(new Battery(i, batteryCount == 2 ? 5935 : 3850, batteryCount == 2 ? 12 : 4));
        airLink = new AirLink(m.equals("Spark") || m.equals("MAVIC_AIR") ? "WiFi" : ocuSync ? "OcuSync" : "Lightbridge");
        flightController = new FlightController(model);
        remoteController = new RemoteController(matrice || inspire);
    }

    public FlightController getFlightController() { return flightController; }

    public RemoteController getRemoteController() { return remoteController; }

    public List<Gimbal> getGimbals() { return gimbals; }
}
