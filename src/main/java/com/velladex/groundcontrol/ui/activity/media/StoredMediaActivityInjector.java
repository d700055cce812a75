/*
 * Two static setters store an AppMediaManager and a DjiManager into the matching fields of a
 * StoredMediaActivity, without null checks or any needed order.
 */
package com.velladex.groundcontrol.ui.activity.media;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.AppMediaManager;

public final class StoredMediaActivityInjector {
  public static void setMediaManager(StoredMediaActivity target, AppMediaManager appMediaManager) {
    target.appMediaManager = appMediaManager;
  }

  public static void setDjiManager(StoredMediaActivity target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }
}
