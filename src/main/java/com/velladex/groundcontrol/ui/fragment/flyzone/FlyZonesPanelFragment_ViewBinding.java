/*
 * Binds the pager and tab strip of a FlyZonesPanelFragment: the constructor finds each by id
 * within source, casts it to ViewPager or TabLayout and stores it on target. It fails with an
 * exception naming the field if either view is absent or mistyped.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velladex.groundcontrol.R;

public final class FlyZonesPanelFragment_ViewBinding implements Unbinder {
  @UiThread
  public FlyZonesPanelFragment_ViewBinding(FlyZonesPanelFragment target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fly_zones_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fly_zones_tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
