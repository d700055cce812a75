/*
 * Binds the gimbal attitude view's seek bar from an inflated layout: the constructor looks up the
 * required view by id, checks it is a SeekBar, and stores it on the target.
 */
package com.velladex.groundcontrol.ui.view.camera.widget;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class GimbalAttitudeView_ViewBinding implements Unbinder {
  @UiThread
  public GimbalAttitudeView_ViewBinding(GimbalAttitudeView target, View source) {
    target.gimbalAttitudeSeekBar = Utils.findRequiredViewAsType(source, R.id.gimbal_attitude_value, "field 'gimbalAttitudeSeekBar'", SeekBar.class);
  }

  /**
   * Has nothing to release, and leaves the target's seek bar field set.
   */
  @Override
  public void unbind() {
  }
}
