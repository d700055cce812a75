/*
 * Hands a tracking presenter to a tracking render view by writing it to the
 * trackingRenderPresenter field.
 */
package com.velladex.groundcontrol.ui.view.tracking;

public final class TrackingRenderViewInjector {
  public static void injectTrackingPresenter(TrackingRenderView target,
      TrackingPresenter value) {
    target.trackingRenderPresenter = value;
  }
}
