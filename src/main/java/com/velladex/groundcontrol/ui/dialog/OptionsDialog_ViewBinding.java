/*
 * Binds the options dialog's title, cancel and OK texts and its option list onto the dialog's
 * fields. Each lookup throws if the id is missing or the view's class does not match.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class OptionsDialog_ViewBinding implements Unbinder {
  @UiThread
  public OptionsDialog_ViewBinding(OptionsDialog target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_options_title, "field 'title'", TextView.class);
    target.actionCancel = Utils.findRequiredViewAsType(source, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    target.actionOk = Utils.findRequiredViewAsType(source, R.id.action_ok, "field 'actionOk'", TextView.class);
    // The list is only located here; this binding sets no adapter or layout manager on it.
    target.optionList = Utils.findRequiredViewAsType(source, R.id.dialog_option_list, "field 'optionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
