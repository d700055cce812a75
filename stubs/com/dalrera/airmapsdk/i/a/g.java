// Stand-in for the airspace SDK's base map activity (obfuscated i.a.g): Y() names its map view.
package com.dalrera.airmapsdk.i.a;

import androidx.appcompat.app.AppCompatActivity;
import com.dalrera.airmapsdk.ui.views.DalreRaMapView;

public abstract class g extends AppCompatActivity {
    public abstract DalreRaMapView Y();
}
