/*
 * Binds the user menu's RecyclerView list and its log-out Button from a root view to fragment
 * fields.
 */
package com.velladex.groundcontrol.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class UserMenuFragment_ViewBinding implements Unbinder {
  /**
   * Both lookups are required and typed, so a missing id or a different view class throws, and a
   * failure on the list leaves logoutButton unset.
   */
  @UiThread
  public UserMenuFragment_ViewBinding(UserMenuFragment target, View source) {
    target.userMenuPanelList = Utils.findRequiredViewAsType(source, R.id.user_menu_panel_list, "field 'userMenuPanelList'", RecyclerView.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.user_menu_panel_log_out, "field 'logoutButton'", Button.class);
  }

  /**
   * unbind leaves both fields in place.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
