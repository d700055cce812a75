// Stand-in for the DJI Mobile SDK: RTK positioning state.
package dji.common.flightcontroller;

import dji.common.model.LocationCoordinate2D;

public class RTKState {
    private final boolean used;
    private final float heading, mobileAlt, baseAlt;
    private final LocationCoordinate2D mobile, base;
    private final ReceiverInfo gps, glonass, beidou;

    public RTKState(boolean used, float heading, LocationCoordinate2D mobile, float mobileAlt, LocationCoordinate2D base, float baseAlt, int satellites) {
        this.used = used;
        this.heading = heading;
        this.mobile = mobile;
        this.mobileAlt = mobileAlt;
        this.base = base;
        this.baseAlt = baseAlt;
        gps = new ReceiverInfo(true, satellites / 2);
        glonass = new ReceiverInfo(true, satellites / 4);
        beidou = new ReceiverInfo(true, satellites - satellites / 2 - satellites / 4);
    }

    public boolean isRTKBeingUsed() { return used; }

    public boolean isHeadingValid() { return used; }

    public float getHeading() { return heading; }

    public LocationCoordinate2D getMobileStationLocation() { return mobile; }

    public float getMobileStationAltitude() { return mobileAlt; }

    public LocationCoordinate2D getBaseStationLocation() { return base; }

    public float getBaseStationAltitude() { return baseAlt; }

    public ReceiverInfo getMobileStationReceiver1GPSInfo() { return gps; }

    public ReceiverInfo getMobileStationReceiver1GLONASSInfo() { return glonass; }

    public ReceiverInfo getMobileStationReceiver1BeiDouInfo() { return beidou; }

    /**
     * Both mobile-station receivers and the base station share the same three ReceiverInfo objects
     * in this stub, while the SDK reports each receiver on its own.
     */
    public ReceiverInfo getMobileStationReceiver2GPSInfo() { return gps; }

    public ReceiverInfo getMobileStationReceiver2GLONASSInfo() { return glonass; }

    public ReceiverInfo getMobileStationReceiver2BeiDouInfo() { return beidou; }

    public ReceiverInfo getBaseStationReceiverGPSInfo() { return gps; }

    public ReceiverInfo getBaseStationReceiverGLONASSInfo() { return glonass; }

    public ReceiverInfo getBaseStationReceiverBeiDouInfo() { return beidou; }

    public interface Callback { void onUpdate(RTKState state); }
}
