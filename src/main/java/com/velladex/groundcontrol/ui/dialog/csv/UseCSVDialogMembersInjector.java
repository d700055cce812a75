/*
 * Gives a CSV dialog its presenter and its UI event publisher through two static setters that
 * assign fields directly.
 */
package com.velladex.groundcontrol.ui.dialog.csv;

import com.velladex.groundcontrol.event.EventPublisher;

public final class UseCSVDialogMembersInjector {
  public static void injectPresenter(UseCSVDialog instance, UseCSVPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Despite its name, this method sets the event publisher field, not an adapter.
   */
  public static void injectAdapter(UseCSVDialog instance, EventPublisher uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }
}
