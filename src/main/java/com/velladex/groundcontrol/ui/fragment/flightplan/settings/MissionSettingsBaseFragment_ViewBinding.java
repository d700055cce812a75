/*
 * Binds the title and save button shared by mission settings screens. Unlike the other bindings
 * this class is not final, so subclass bindings call this constructor first and then add their own
 * views.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public class MissionSettingsBaseFragment_ViewBinding implements Unbinder {
  @UiThread
  public MissionSettingsBaseFragment_ViewBinding(MissionSettingsBaseFragment target,
      View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.mission_settings_title, "field 'title'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.mission_settings_save_button, "field 'saveButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
