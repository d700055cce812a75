// Stand-in for the airspace SDK's weather answer: b() is the hourly forecast.
package com.dalrera.airmapsdk.models;

import java.util.List;

public class DalreRaWeather {
    private final List<DalreRaWeatherUpdate> updates;

    public DalreRaWeather(List<DalreRaWeatherUpdate> updates) { this.updates = updates; }

    public List<DalreRaWeatherUpdate> b() { return updates; }
}
