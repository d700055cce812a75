// Stand-in for the DJI Mobile SDK: the remote controller's own GPS fix.
package dji.common.remotecontroller;

public class GPSData {
    private final GPSLocation location;
    private final float accuracy, north, east;
    private final int satellites;
    private final long time = System.currentTimeMillis();

    public GPSData(double latitude, double longitude, float accuracy, float north, float east, int satellites) {
        location = new GPSLocation(latitude, longitude);
        this.accuracy = accuracy;
        this.north = north;
        this.east = east;
        this.satellites = satellites;
    }

    public GPSLocation getLocation() { return location; }

    public float getLocationAccuracy() { return accuracy; }

    public float getNorthSpeed() { return north; }

    public float getEastSpeed() { return east; }

    public int getSatelliteCount() { return satellites; }

    public long getTime() { return time; }

    public boolean isValid() { return satellites >= 6; }

    public static class GPSLocation {
        private final double latitude, longitude;

        GPSLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }
    }

    public interface Callback { void onUpdate(GPSData data); }
}
