// Stand-in for the DJI Mobile SDK: keys of the air link; only the model's own link kind has values.
package dji.keysdk;

import dji.sdk.sim.Sim;

public class AirLinkKey extends DJIKey {
    public static final String UPLINK_SIGNAL_QUALITY = "UplinkSignalQuality", DOWNLINK_SIGNAL_QUALITY = "DownlinkSignalQuality";

    private AirLinkKey(String param, String sub) { super(param, 0, sub); }

    public static AirLinkKey createLightbridgeLinkKey(String param) { return new AirLinkKey(param, "Lightbridge"); }

    public static AirLinkKey createOcuSyncLinkKey(String param) { return new AirLinkKey(param, "OcuSync"); }

    public static AirLinkKey createWiFiLinkKey(String param) { return new AirLinkKey(param, "WiFi"); }

    @Override protected Object live() { return sub.equals(Sim.aircraft.getAirLink().kind) ? (Object) Sim.aircraft.getAirLink().quality() : null; }
}
