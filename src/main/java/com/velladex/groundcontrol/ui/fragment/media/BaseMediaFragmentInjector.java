/*
 * A static setter stores the given AppMediaManager in a BaseMediaFragment's appMediaManager field,
 * unchecked.
 */
package com.velladex.groundcontrol.ui.fragment.media;

import com.velladex.groundcontrol.manager.AppMediaManager;

public final class BaseMediaFragmentInjector {
  public static void injectAppMediaManager(BaseMediaFragment target, AppMediaManager appMediaManager) {
    target.appMediaManager = appMediaManager;
  }
}
