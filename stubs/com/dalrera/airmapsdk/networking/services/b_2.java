// Stand-in for the airspace SDK's service (obfuscated networking.services.b_2): y(context) starts it;
// g/h give the status of an area for rulesets and a time window, w the hourly weather at a coordinate,
// s the style URI of a map theme. Answers are computed from the small local data set below (zones
// around San Francisco and Toronto, four weather stations) and come on the main thread; offline they
// fail as the real service does.
package com.dalrera.airmapsdk.networking.services;

import static com.dalrera.airmapsdk.models.status.DalreRaColor.*;
import static com.dalrera.airmapsdk.networking.services.MappingService.DalreRaAirspaceType.*;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.dalrera.airmapsdk.DalreRaException;
import com.dalrera.airmapsdk.h.a.a_2;
import com.dalrera.airmapsdk.models.Coordinate;
import com.dalrera.airmapsdk.models.DalreRaWeather;
import com.dalrera.airmapsdk.models.DalreRaWeatherUpdate;
import com.dalrera.airmapsdk.models.shapes.DalreRaPolygon;
import com.dalrera.airmapsdk.models.status.DalreRaAdvisory;
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus;
import com.dalrera.airmapsdk.models.status.DalreRaColor;
import com.dalrera.airmapsdk.networking.services.MappingService.DalreRaAirspaceType;
import com.dalrera.airmapsdk.util.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class b_2 {
    public static final String RECOMMENDED = "usa_recommended";
    public static final List<String> RULESETS = Arrays.asList("usa_part_107", "usa_part_333", "usa_part_336", "can_sfoc_compliant", RECOMMENDED);
    private static final String US = "usa_part_107 usa_part_333 usa_part_336", PRO = "usa_part_107 usa_part_333";
    private static final Zone[] ZONES = {
            new Zone(ControlledAirspace, "San Francisco Class B", 37.6213, -122.3790, 9000, Orange, 2, PRO, -1, -1),
            new Zone(Airport, "San Francisco International Airport", 37.6213, -122.3790, 3000, Red, 1, US, -1, -1),
            new Zone(Airport, "Oakland International Airport", 37.7126, -122.2197, 8000, Yellow, 0, "usa_part_336", -1, -1),
            new Zone(Heliport, "UCSF Medical Center Heliport", 37.7631, -122.4578, 800, Yellow, 0, US, -1, -1),
            new Zone(Park, "Golden Gate National Recreation Area", 37.7989, -122.4662, 2000, Red, 0, US, -1, -1),
            new Zone(TFR, "Oracle Park stadium TFR", 37.7786, -122.3893, 5556, Red, 0, US, 1, 5),
            new Zone(City, "San Francisco city parks", 37.7749, -122.4194, 12000, Yellow, 0, RECOMMENDED, -1, -1),
            new Zone(University, "Stanford University", 37.4275, -122.1697, 1500, Yellow, 0, RECOMMENDED, -1, -1),
            new Zone(Wildfires, "Napa County wildfire", 38.5, -122.3, 5000, Red, 0, US, -1, -1),
            new Zone(ControlledAirspace, "Toronto Pearson control zone", 43.6777, -79.6248, 13000, Orange, 1, "can_sfoc_compliant", -1, -1)};
    private static final String[] TIMEZONES = {"America/Los_Angeles", "America/Toronto", "Asia/Shanghai", "Europe/London"};
    // lat, lng, mean temperature C, daily swing C, dew-point spread C, pressure hPa, wind heading, wind m/s, gust m/s,
    // precipitation probability, visibility km
    private static final double[][] STATIONS = {
            {37.62, -122.38, 15, 4, 5, 1016, 280, 6, 10, 0.1, 16},
            {43.68, -79.62, 8, 5, 4, 1012, 250, 5, 9, 0.3, 14},
            {22.54, 113.95, 26, 4, 3, 1008, 120, 3, 6, 0.5, 10},
            {51.47, -0.45, 11, 4, 3, 1013, 230, 5, 9, 0.45, 12}};
    private static Context context;

    private static final class Zone {
        final DalreRaAirspaceType type;
        final String name;
        final LatLng center;
        final double radius;
        final DalreRaColor color;
        final int authorization, from, to;
        final List<String> rulesets;

        Zone(DalreRaAirspaceType type, String name, double lat, double lng, double radius, DalreRaColor color,
             int authorization, String rulesets, int fromUtcHour, int toUtcHour) {
            this.type = type;
            this.name = name;
            center = new LatLng(lat, lng);
            this.radius = radius;
            this.color = color;
            this.authorization = authorization;
            this.rulesets = Arrays.asList(rulesets.split(" "));
            from = fromUtcHour;
            to = toUtcHour;
        }

        boolean touches(List<LatLng> area) {
            if (PolyUtil.containsLocation(center, area, true)) return true;
            for (int i = 0; i < area.size(); i++)
                if (PolyUtil.distanceToLine(center, area.get(i), area.get((i + 1) % area.size())) <= radius) return true;
            return false;
        }

        boolean active(Date start, Date end) {
            if (from < 0) return true;
            for (long t = start.getTime(); t < end.getTime() + 3600000 && t < start.getTime() + 86400000L; t += 3600000) {
                long hour = Math.min(t, end.getTime()) / 3600000 % 24;
                if (hour >= from && hour < to) return true;
            }
            return false;
        }
    }

    public static void y(Context c) { context = c; }

    public static void d() {
    }

    public static String s(MappingService.DalreRaMapTheme theme) { return "local://styles/" + theme.name().toLowerCase(Locale.ROOT); }

    public static void g(DalreRaPolygon polygon, List<String> rulesets, a_2<DalreRaAirspaceStatus> callback) {
        Date now = new Date();
        h(polygon, rulesets, now, now, callback);
    }

    public static void h(DalreRaPolygon polygon, List<String> rulesets, Date start, Date end, a_2<DalreRaAirspaceStatus> callback) {
        List<LatLng> area = new ArrayList<>();
        for (Coordinate c : polygon.coordinates) area.add(new LatLng(c.a(), c.b()));
        List<DalreRaAdvisory> advisories = new ArrayList<>();
        for (Zone z : ZONES)
            if ((rulesets.isEmpty() || !Collections.disjoint(z.rulesets, rulesets)) && z.active(start, end) && z.touches(area))
                advisories.add(new DalreRaAdvisory(z.type, z.name, z.color, z.authorization));
        answer(callback, new DalreRaAirspaceStatus(advisories));
    }

    public static void w(Coordinate at, Date start, Date end, a_2<DalreRaWeather> callback) {
        LatLng p = new LatLng(at.a(), at.b());
        int n = 0;
        for (int k = 1; k < STATIONS.length; k++)
            if (distance(p, STATIONS[k]) < distance(p, STATIONS[n])) n = k;
        double[] s = STATIONS[n];
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONES[n]));
        List<DalreRaWeatherUpdate> updates = new ArrayList<>();
        for (long t = start.getTime(); t <= end.getTime(); t += 3600000) {
            calendar.setTimeInMillis(t);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            double wave = Math.sin((hour - 9) * Math.PI / 12);
            double temperature = s[2] + s[3] * wave + (Math.abs(s[0]) - Math.abs(at.a())) * 0.6;
            double rain = s[9] * (1 - 0.5 * wave);
            boolean day = hour >= 6 && hour < 18;
            String icon = rain > 0.5 ? (temperature < 1 ? "snow" : "rain")
                    : rain > 0.3 ? (day ? "partly_cloudy_day" : "partly_cloudy_night") : day ? "clear_day" : "clear_night";
            updates.add(new DalreRaWeatherUpdate(new Date(t), TIMEZONES[n], icon, temperature, temperature - s[4],
                    s[5] - 2 * wave, rain, s[10], new DalreRaWeatherUpdate.Wind((int) s[6],
                    (int) Math.round(s[7] + 2 * wave), (int) Math.round(s[8] + 3 * wave))));
        }
        answer(callback, new DalreRaWeather(updates));
    }

    private static double distance(LatLng p, double[] station) {
        return SphericalUtil.computeDistanceBetween(p, new LatLng(station[0], station[1]));
    }

    private static <T> void answer(a_2<T> callback, T result) {
        boolean online = context != null && f.i(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) callback.c(result);
            else callback.b(new DalreRaException("No network connection"));
        });
    }
}
