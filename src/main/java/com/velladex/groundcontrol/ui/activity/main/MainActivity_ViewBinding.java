/*
 * Binds the ToggleButton with id user_menu to MainActivity.userMenuButton; the lookup throws if
 * the layout lacks that id or the view is not a ToggleButton, and unbind clears nothing.
 */
package com.velladex.groundcontrol.ui.activity.main;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.userMenuButton = Utils.findRequiredViewAsType(source, R.id.user_menu, "field 'userMenuButton'", ToggleButton.class);
  }

  @Override
  public void unbind() {
  }
}
