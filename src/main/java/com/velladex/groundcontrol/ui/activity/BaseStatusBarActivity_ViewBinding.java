/*
 * Binds a BaseStatusBarActivity's status bar and back button fields to views found under a given
 * root view.
 */
package com.velladex.groundcontrol.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView;

public class BaseStatusBarActivity_ViewBinding implements Unbinder {
  @UiThread
  public BaseStatusBarActivity_ViewBinding(BaseStatusBarActivity target, View source) {
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", StatusBarView.class);
    // The back button is optional: if the layout lacks R.id.back, actionBack is set to null. A
    // missing status_bar instead makes the line above throw an exception that names the field from
    // its quoted description.
    target.actionBack = Utils.findOptionalViewAsType(source, R.id.back, "field 'actionBack'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
