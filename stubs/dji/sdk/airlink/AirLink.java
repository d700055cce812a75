// Stand-in for the DJI Mobile SDK: the video/control link between aircraft and remote controller.
package dji.sdk.airlink;

import dji.sdk.base.BaseComponent;
import dji.sdk.sim.Sim;

public class AirLink extends BaseComponent {
    /** Which link the model uses: "Lightbridge", "OcuSync" or "WiFi". */
    public final String kind;
    private final LightbridgeLink lightbridge;

    public AirLink(String kind) {
        super(0);
        this.kind = kind;
        lightbridge = "Lightbridge".equals(kind) ? new LightbridgeLink() : null;
    }

    public boolean isLightbridgeLinkSupported() { return lightbridge != null; }

    public LightbridgeLink getLightbridgeLink() { return lightbridge; }

    /** Signal quality in percent, falling with the distance between aircraft and pilot. */
    public int quality() {
        return Sim.connected ? (int) Math.max(0, Math.min(100, 100 - Sim.distance(Sim.rcLat, Sim.rcLng, Sim.lat, Sim.lng) / 80)) : 0;
    }
}
