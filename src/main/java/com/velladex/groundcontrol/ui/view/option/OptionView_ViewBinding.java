/*
 * Looks up three child views under source by resource id and stores them on an option view, so the
 * target's fields are set once this constructor returns.
 */
package com.velladex.groundcontrol.ui.view.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class OptionView_ViewBinding implements Unbinder {
  @UiThread
  public OptionView_ViewBinding(OptionView target, View source) {
    // Each lookup throws an exception naming the field if the id is absent under source, so a
    // layout missing any of these ids fails here.
    target.clickInterceptor = Utils.findRequiredView(source, R.id.option_click_interceptor, "field 'clickInterceptor'");
    // This variant also casts and fails if the view found is not an OptionEditText.
    target.value = Utils.findRequiredViewAsType(source, R.id.option_value, "field 'value'", OptionEditText.class);
    target.metrics = Utils.findRequiredViewAsType(source, R.id.option_value_metrics, "field 'metrics'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
