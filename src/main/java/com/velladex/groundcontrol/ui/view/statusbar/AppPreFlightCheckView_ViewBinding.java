/*
 * Binds a pre-flight check view to its layout by finding a scroll section, a warnings section and
 * a warnings list under source and storing each on the target.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class AppPreFlightCheckView_ViewBinding implements Unbinder {
  @UiThread
  public AppPreFlightCheckView_ViewBinding(AppPreFlightCheckView target, View source) {
    // A missing id, or a view of another class, throws an exception that names the field. A layout
    // lacking any of these ids therefore fails during construction rather than leaving that field
    // null.
    target.preFlightSection = Utils.findRequiredViewAsType(source, R.id.pre_flight_section, "field 'preFlightSection'", NestedScrollView.class);
    target.warningsSection = Utils.findRequiredView(source, R.id.warnings_section, "field 'warningsSection'");
    target.warningsList = Utils.findRequiredViewAsType(source, R.id.warnings_list, "field 'warningsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
