/*
 * Sets a FlightPlanMarkersManager's list presenter and UI event publisher by direct static
 * assignment. The two methods are independent and store null without complaint.
 */
package com.velladex.groundcontrol.manager.flightplan;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListPresenter;

public final class FlightPlanFieldInjector {
  public static void injectPresenter(FlightPlanMarkersManager instance,
      FlightPlanListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUiEventBus(FlightPlanMarkersManager instance,
      EventPublisher uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }
}
