/*
 * Looks up four views of a FlyZoneBaseFragment in source by id and assigns them to the fragment's
 * fields when the constructor runs. Butter Knife's Utils throws, naming the field, if any view is
 * missing or mistyped.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public class FlyZoneBaseFragment_ViewBinding implements Unbinder {
  @UiThread
  public FlyZoneBaseFragment_ViewBinding(FlyZoneBaseFragment target, View source) {
    target.flyZonesList = Utils.findRequiredViewAsType(source, R.id.fly_zones_list, "field 'flyZonesList'", RecyclerView.class);
    target.noZones = Utils.findRequiredViewAsType(source, R.id.no_zones, "field 'noZones'", TextView.class);
    // Bound through findRequiredView without a target type, so any kind of View satisfies this
    // field.
    target.flyZonesButtonContainer = Utils.findRequiredView(source, R.id.fly_zones_action_button_container, "field 'flyZonesButtonContainer'");
    target.flyZoneButton = Utils.findRequiredViewAsType(source, R.id.fly_zones_action_button, "field 'flyZoneButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
