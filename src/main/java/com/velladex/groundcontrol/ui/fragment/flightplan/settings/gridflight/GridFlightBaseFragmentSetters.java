/*
 * Assigns a FlightPlanHelper and a GridFlightManager straight into non-private fields of a
 * GridFlightSettingsBaseFragment, so injection needs no setters on the fragment. Neither argument
 * is checked for null.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight;

import com.velladex.groundcontrol.manager.flightplan.GridFlightManager;
import com.velladex.groundcontrol.util.FlightPlanHelper;

public final class GridFlightBaseFragmentSetters {
    public static void injectFlightPlanUtil(GridFlightSettingsBaseFragment fragment, FlightPlanHelper flightPlanUtil) {
        fragment.flightPlanUtil = flightPlanUtil;
    }

    public static void injectGridFlightManager(GridFlightSettingsBaseFragment fragment, GridFlightManager gridFlightManager) {
        fragment.gridFlightManager = gridFlightManager;
    }
}
