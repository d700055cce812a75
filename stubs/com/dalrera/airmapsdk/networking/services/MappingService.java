// Stand-in for the airspace SDK's mapping service types: airspace types (titles are the SDK's
// string ids) and map themes.
package com.dalrera.airmapsdk.networking.services;

import com.dalrera.airmapsdk.DalreraStringIds;

public final class MappingService {
    public enum DalreRaAirspaceType {
        TFR(DalreraStringIds.airspace_type_tfr_faa), PowerPlant(DalreraStringIds.airspace_type_power_plant),
        Fires(DalreraStringIds.airspace_type_fire), Wildfires(DalreraStringIds.airspace_type_wildfire),
        Airport(DalreraStringIds.airspace_type_airport), Heliport(DalreraStringIds.airspace_type_heliport),
        Notam(DalreraStringIds.airspace_type_notam), ControlledAirspace(DalreraStringIds.airspace_type_controlled),
        AMA(DalreraStringIds.airspace_type_ama), Custom(DalreraStringIds.airspace_type_custom),
        University(DalreraStringIds.airspace_type_university), City(DalreraStringIds.airspace_type_city),
        Park(DalreraStringIds.airspace_type_national_park);

        private final int title;

        DalreRaAirspaceType(int title) { this.title = title; }

        public int getTitle() { return title; }
    }

    public enum DalreRaMapTheme { Standard, Satellite }
}
