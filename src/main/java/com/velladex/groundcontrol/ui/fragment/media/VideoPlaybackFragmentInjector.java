/*
 * Two independent static setters give a VideoPlaybackFragment its EventPublisher, stored in
 * uiEventBus, and its DjiManager. Each is written straight into its field with no checks.
 */
package com.velladex.groundcontrol.ui.fragment.media;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;

public final class VideoPlaybackFragmentInjector {
  public static void injectVideoHelper(VideoPlaybackFragment target, EventPublisher videoHelper) {
    target.uiEventBus = videoHelper;
  }

  public static void injectDjiManager(VideoPlaybackFragment target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }
}
