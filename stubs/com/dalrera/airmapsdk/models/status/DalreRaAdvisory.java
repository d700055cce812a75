// Stand-in for the airspace SDK's advisory: o() airspace type, h()/C() name, e() its properties
// (c() authorization required, d() automated authorization available; 0/1/2 in the data set).
package com.dalrera.airmapsdk.models.status;

import com.dalrera.airmapsdk.networking.services.MappingService.DalreRaAirspaceType;

public class DalreRaAdvisory {
    private final DalreRaAirspaceType type;
    private final DalreRaColor color;
    private final Properties properties;
    private String name;

    public DalreRaAdvisory(DalreRaAirspaceType type, String name, DalreRaColor color, int authorization) {
        this.type = type;
        this.name = name;
        this.color = color;
        properties = new Properties(authorization);
    }

    public DalreRaAirspaceType o() { return type; }
    public String h() { return name; }
    public void C(String name) { this.name = name; }
    public DalreRaColor getColor() { return color; }
    public Properties e() { return properties; }

    public static class Properties {
        private final int authorization;

        Properties(int authorization) { this.authorization = authorization; }

        public boolean c() { return authorization > 0; }
        public boolean d() { return authorization > 1; }
    }
}
