/*
 * Binds the mission chooser's title, new-flight button, view pager and tab layout to a
 * MissionChooseFragment by resource id.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velladex.groundcontrol.R;

public final class MissionChooseFragment_ViewBinding implements Unbinder {


  @UiThread
  public MissionChooseFragment_ViewBinding(MissionChooseFragment target, View source) {
    // If any id is missing or its view has a different class, Butter Knife throws and names the
    // quoted field.
    target.title = Utils.findRequiredViewAsType(source, R.id.flight_plan_title, "field 'title'", TextView.class);
    target.newFlight = Utils.findRequiredViewAsType(source, R.id.flight_plan_new_flight, "field 'newFlight'",
                          Button.class);
    // The pager and tab layout are only looked up here; this constructor does not link the tab
    // layout to the pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.flight_plan_view_pager, "field 'viewPager'",
                          ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.flight_plan_tab_layout, "field 'tabLayout'",
                          TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
