/*
 * Binds the views of a BaseActionFragment layout to its fields: the constructor looks up each view
 * by id inside source, casts it to the field's type and assigns it to target. Butter Knife's Utils
 * throws if any view is absent or of the wrong type, and names the field in the message.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public class BaseActionFragment_ViewBinding implements Unbinder {
  @UiThread
  public BaseActionFragment_ViewBinding(BaseActionFragment target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'description'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.action_seekbar, "field 'seekBar'", SeekBar.class);
    // valueText is bound as an OptionView, not a TextView, so the layout element behind this id
    // must be that view type or binding throws.
    target.valueText = Utils.findRequiredViewAsType(source, R.id.action_value, "field 'valueText'", OptionView.class);
    target.addAction = Utils.findRequiredViewAsType(source, R.id.add_action_button, "field 'addAction'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
