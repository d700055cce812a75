// Stand-in for the airspace SDK's status of an area: its advisories and the strongest colour among them.
package com.dalrera.airmapsdk.models.status;

import java.util.List;

public class DalreRaAirspaceStatus {
    public enum StatusColor {
        Green, Yellow, Orange, Red;

        public final int colorRes = DalreRaColor.values()[ordinal()].colorRes;
    }

    private final List<DalreRaAdvisory> advisories;
    private final StatusColor advisoryColor;

    public DalreRaAirspaceStatus(List<DalreRaAdvisory> advisories) {
        this.advisories = advisories;
        int worst = 0;
        for (DalreRaAdvisory a : advisories) worst = Math.max(worst, a.getColor().ordinal());
        advisoryColor = StatusColor.values()[worst];
    }

    public List<DalreRaAdvisory> getAdvisories() { return advisories; }
    public List<DalreRaAdvisory> c() { return advisories; }
    public StatusColor getAdvisoryColor() { return advisoryColor; }
}
