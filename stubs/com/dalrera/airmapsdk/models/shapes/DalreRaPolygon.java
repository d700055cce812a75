// Stand-in for the airspace SDK's polygon of a request area.
package com.dalrera.airmapsdk.models.shapes;

import com.dalrera.airmapsdk.models.Coordinate;
import java.util.ArrayList;
import java.util.List;

public class DalreRaPolygon {
    public final List<Coordinate> coordinates;

    public DalreRaPolygon(List<Coordinate> coordinates) { this.coordinates = new ArrayList<>(coordinates); }
}
