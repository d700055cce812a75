/*
 * Two static setters store an AppMediaManager and an EventPublisher in a DetailedFileInfoActivity;
 * the method named setResourceHelper is the one that fills uiEventBus.
 */
package com.velladex.groundcontrol.ui.activity.media;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.AppMediaManager;

public final class DetailedFileInfoActivityInjector {
  public static void setMediaManager(DetailedFileInfoActivity target, AppMediaManager appMediaManager) {
    target.appMediaManager = appMediaManager;
  }

  public static void setResourceHelper(DetailedFileInfoActivity target, EventPublisher uiEventBus) {
    target.uiEventBus = uiEventBus;
  }
}
