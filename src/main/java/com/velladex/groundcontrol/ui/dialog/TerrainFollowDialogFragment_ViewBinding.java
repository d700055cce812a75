/*
 * Binds the terrain-follow dialog's on/off switch, close icon and tolerance radio group onto the
 * fragment. Each lookup throws if the id is absent or the view's class does not match.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class TerrainFollowDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public TerrainFollowDialogFragment_ViewBinding(TerrainFollowDialogFragment target, View source) {
    // The cast target is the AppCompat SwitchCompat, so a layout that uses the platform Switch
    // fails this check.
    target.terrainFollowSwitchCompat = Utils.findRequiredViewAsType(source, R.id.terrain_follow_switch, "field 'terrainFollowSwitchCompat'", SwitchCompat.class);
    target.terrainFollowClose = Utils.findRequiredViewAsType(source, R.id.terrain_follow_close, "field 'terrainFollowClose'", ImageView.class);
    target.terrainFollowToleranceRadioGroup = Utils.findRequiredViewAsType(source, R.id.terrain_follow_tolerance_radio_group, "field 'terrainFollowToleranceRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
  }
}
