/*
 * A static setter stores the given EventPublisher in a PhotoFragment's uiEventBus field.
 */
package com.velladex.groundcontrol.ui.fragment.media;

import com.velladex.groundcontrol.event.EventPublisher;

public final class PhotoFragmentInjector {
  public static void injectPhotoHelper(PhotoFragment target, EventPublisher photoHelper) {
    target.uiEventBus = photoHelper;
  }
}
