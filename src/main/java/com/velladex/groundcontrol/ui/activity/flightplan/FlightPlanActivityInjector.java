/*
 * Hands collaborators to a FlightPlanActivity one at a time: each static method writes its second
 * argument into one field of the given activity and returns nothing, with no null check. The
 * setters touch separate fields, so the order of calls does not matter, and calling one again
 * replaces the earlier value. Because the class writes the fields directly from the same package,
 * those fields cannot be private.
 */
package com.velladex.groundcontrol.ui.activity.flightplan;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.DroneStateManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.PermissionChecker;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;
import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper;

public final class FlightPlanActivityInjector {
  /**
   * The AirspaceMapPresenter is stored in baseMapPresenter, so the activity reads it under that
   * name.
   */
  public static void setAirspaceMap(FlightPlanActivity target, AirspaceMapPresenter airspaceMap) {
    target.baseMapPresenter = airspaceMap;
  }

  public static void setDjiManager(FlightPlanActivity target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setDroneStateManager(FlightPlanActivity target, DroneStateManager droneStateManager) {
    target.droneStateManager = droneStateManager;
  }

  public static void setFlightPlanManager(FlightPlanActivity target,
      FlightPlanMarkersManager flightPlanManager) {
    target.flightPlanMarkersManager = flightPlanManager;
  }

  /**
   * setFlightPlanManager fills flightPlanMarkersManager while this method fills
   * flightPlansManager; the two near-identical field names hold different types.
   */
  public static void setFlightPlanController(FlightPlanActivity target,
      FlightPlanController flightPlanController) {
    target.flightPlansManager = flightPlanController;
  }

  public static void setGridFlightManager(FlightPlanActivity target,
      GridFlightManager gridFlightManager) {
    target.gridFlightManager = gridFlightManager;
  }

  public static void setFlightPlanState(FlightPlanActivity target,
      OpenedFlightPlanPresenter flightPlanState) {
    target.openedFlightPlanPresenter = flightPlanState;
  }

  /**
   * Despite the method name, the argument is a PermissionChecker and it goes into
   * permissionManager.
   */
  public static void setMissionRepository(FlightPlanActivity target,
      PermissionChecker permissionManager) {
    target.permissionManager = permissionManager;
  }

  public static void setSettings(FlightPlanActivity target, AppPreferences preferences) {
    target.prefs = preferences;
  }

  public static void setTimerHelper(FlightPlanActivity target, TerrainFollowHelper terrainFollowHelper) {
    target.terrainFollowHelper = terrainFollowHelper;
  }

  public static void setResourceHelper(FlightPlanActivity target, EventPublisher uiEventBus) {
    target.uiEventBus = uiEventBus;
  }
}
