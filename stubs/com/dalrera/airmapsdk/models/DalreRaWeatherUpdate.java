// Stand-in for one hour of the airspace SDK's weather: c() dew point and g() temperature in degrees C,
// e() pressure in hPa, f() precipitation probability 0..1, j() visibility in km; wind a() gust,
// b() heading, c() speed (m/s).
package com.dalrera.airmapsdk.models;

import java.util.Date;

public class DalreRaWeatherUpdate {
    private final Date time;
    private final String timezone, icon;
    private final double temperature, dewPoint, pressure, precipitation, visibility;
    private final Wind wind;

    public DalreRaWeatherUpdate(Date time, String timezone, String icon, double temperature, double dewPoint,
                                double pressure, double precipitation, double visibility, Wind wind) {
        this.time = time;
        this.timezone = timezone;
        this.icon = icon;
        this.temperature = temperature;
        this.dewPoint = dewPoint;
        this.pressure = pressure;
        this.precipitation = precipitation;
        this.visibility = visibility;
        this.wind = wind;
    }

    public Date getTime() { return time; }
    public String getTimezone() { return timezone; }
    public String getIcon() { return icon; }
    public Wind getWind() { return wind; }
    public double c() { return dewPoint; }
    public double e() { return pressure; }
    public double f() { return precipitation; }
    public double g() { return temperature; }
    public double j() { return visibility; }

    public static class Wind {
        private final int heading, speed, gusting;

        public Wind(int heading, int speed, int gusting) {
            this.heading = heading;
            this.speed = speed;
            this.gusting = gusting;
        }

        public int a() { return gusting; }
        public int b() { return heading; }
        public int c() { return speed; }
    }
}
