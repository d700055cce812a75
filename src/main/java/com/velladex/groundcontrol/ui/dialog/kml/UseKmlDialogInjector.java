/*
 * Static setters write a presenter and an event publisher straight into the dialog's fields;
 * repeated calls overwrite, and null is stored as given.
 */
package com.velladex.groundcontrol.ui.dialog.kml;

import com.velladex.groundcontrol.event.EventPublisher;

public final class UseKmlDialogInjector {
  
  public static void setController(UseKmlDialog view, UseKmlPresenter controller) {
    view.presenter = controller;
  }
  
  public static void setNavigator(UseKmlDialog view, EventPublisher navigator) {
    view.uiEventBus = navigator;
  }
}
