// Stand-in for the DJI Mobile SDK: one satellite constellation of an RTK receiver.
package dji.common.flightcontroller;

public class ReceiverInfo {
    private final boolean supported;
    private final int satellites;

    public ReceiverInfo(boolean supported, int satellites) {
        this.supported = supported;
        this.satellites = satellites;
    }

    public boolean isConstellationSupported() { return supported; }

    public int getSatelliteCount() { return satellites; }
}
