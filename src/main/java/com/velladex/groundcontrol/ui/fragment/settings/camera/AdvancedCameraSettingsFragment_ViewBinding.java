/*
 * Looks up the advanced camera settings pager and its tab strip in an inflated view and assigns
 * them to the fragment's fields.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velladex.groundcontrol.R;

public final class AdvancedCameraSettingsFragment_ViewBinding implements Unbinder {
    /**
     * @param target     定义在类中的按钮等控件目标
     * @param source     按钮等控件的来源
     */
    @UiThread
    public AdvancedCameraSettingsFragment_ViewBinding(AdvancedCameraSettingsFragment target, View source) {
        // findRequiredViewAsType throws when the id is absent from the source view or the view has
        // another class. The quoted field name is used in that error message.
        target.pager = Utils.findRequiredViewAsType(source, R.id.advanced_camera_settings_pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.advanced_camera_settings_tabs, "field 'tabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Bound views are kept on the target.
    }

}
