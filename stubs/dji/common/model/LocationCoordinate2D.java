// Stand-in for the DJI Mobile SDK: a latitude/longitude pair.
package dji.common.model;

public class LocationCoordinate2D {
    private double latitude, longitude;

    public LocationCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public boolean isValid() { return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 && !(latitude == 0 && longitude == 0); }

    @Override public boolean equals(Object o) {
        return o instanceof LocationCoordinate2D && ((LocationCoordinate2D) o).latitude == latitude && ((LocationCoordinate2D) o).longitude == longitude;
    }

    @Override public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }
}
