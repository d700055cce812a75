/*
 * Assigns the DJI manager, flight plan controller and event publisher to a MissionChooseFragment,
 * one field per static method, in any order.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;

public final class MissionChooseFragmentInjector {
    public static void injectDjiManager(MissionChooseFragment target,
                                        DjiManager djiManager) {
        target.djiManager = djiManager;
    }

    public static void injectManager(MissionChooseFragment target,
                                     FlightPlanController flightPlanController) {
        target.flightPlansManager = flightPlanController;
    }

    /**
     * The EventPublisher is written to uiEventBus. Nothing is checked, so a null argument is kept.
     */
    public static void injectNavigator(MissionChooseFragment target,
                                       EventPublisher eventPublisher) {
        target.uiEventBus = eventPublisher;
    }
}
