/*
 * Builds a table once, at class initialisation, that maps the ordinal of each listed
 * MappingService.DalreRaAirspaceType constant to a fixed number from 1 to 13; a constant keeps its
 * number even if the enum's declaration order changes.
 */
package com.velladex.groundcontrol.ui.adapter;

import com.dalrera.airmapsdk.networking.services.MappingService;

public final class AirspaceTypeSwitchMap {
  /**
   * Sized by values().length so every ordinal is in range; constants not listed below keep the
   * default 0.
   */
  public static final int[] ORDINALS = new int[MappingService.DalreRaAirspaceType.values().length];

  static {
    // For example, if TFR were declared third, ORDINALS[2] would become 1, while Airport maps to 5
    // wherever it sits.
    ORDINALS[MappingService.DalreRaAirspaceType.TFR.ordinal()] = 1;
    ORDINALS[MappingService.DalreRaAirspaceType.PowerPlant.ordinal()] = 2;
    ORDINALS[MappingService.DalreRaAirspaceType.Fires.ordinal()] = 3;
    ORDINALS[MappingService.DalreRaAirspaceType.Wildfires.ordinal()] = 4;
    ORDINALS[MappingService.DalreRaAirspaceType.Airport.ordinal()] = 5;
    ORDINALS[MappingService.DalreRaAirspaceType.Heliport.ordinal()] = 6;
    ORDINALS[MappingService.DalreRaAirspaceType.Notam.ordinal()] = 7;
    ORDINALS[MappingService.DalreRaAirspaceType.ControlledAirspace.ordinal()] = 8;
    ORDINALS[MappingService.DalreRaAirspaceType.AMA.ordinal()] = 9;
    ORDINALS[MappingService.DalreRaAirspaceType.Custom.ordinal()] = 10;
    ORDINALS[MappingService.DalreRaAirspaceType.University.ordinal()] = 11;
    ORDINALS[MappingService.DalreRaAirspaceType.City.ordinal()] = 12;
    ORDINALS[MappingService.DalreRaAirspaceType.Park.ordinal()] = 13;
  }
}
