/*
 * Binds the terrain-follow alert's two buttons, one to continue the flight and one to return to
 * planning, onto the fragment's fields, and throws if either id is missing.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class TerrainFollowAlertDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public TerrainFollowAlertDialogFragment_ViewBinding(TerrainFollowAlertDialogFragment target,
                                                      View source) {
    target.goLetsFlyButton = Utils.findRequiredViewAsType(source, R.id.go_lets_fly, "field 'goLetsFlyButton'", Button.class);
    // The field name goBackToPlaning is kept as spelled because the error message quotes it.
    target.goBackToPlaning = Utils.findRequiredViewAsType(source, R.id.go_back_to_planing, "field 'goBackToPlaning'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
