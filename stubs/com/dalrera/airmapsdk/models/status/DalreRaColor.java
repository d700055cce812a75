// Stand-in for the airspace SDK's advisory colour, mildest first.
package com.dalrera.airmapsdk.models.status;

public enum DalreRaColor {
    Green(android.R.color.holo_green_light), Yellow(android.R.color.holo_orange_light),
    Orange(android.R.color.holo_orange_dark), Red(android.R.color.holo_red_light);

    public final int colorRes;

    DalreRaColor(int colorRes) { this.colorRes = colorRes; }
}
