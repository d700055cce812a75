/*
 * Binds the side panel layout to a SidePanelFragment: the constructor looks up each view by
 * resource id under the given root view, casts it to the expected widget type and stores it in a
 * non-private field of the target. Lookups run top to bottom and stop at the first failure, so
 * fields bound before a missing id stay set. unbind() releases nothing, so the target keeps its
 * view references afterwards.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.sidepanel.SidePanelFrameLayout;

/**
 * SidePanelFragment_ViewBinding
 *
 * Layout bindings for the side panel fragment
 *
 */
public final class SidePanelFragment_ViewBinding implements Unbinder {

    /**
     * Call on the main thread once source holds the inflated side panel layout; each quoted field
     * string only labels the IllegalStateException that ButterKnife throws when an id is absent or
     * the view has another type.
     */
    @UiThread
    public SidePanelFragment_ViewBinding(final SidePanelFragment target, View source) {
        target.sidePanelRootView = Utils.findRequiredViewAsType(source, R.id.side_panel_root_view, "field 'sidePanelRootView'", SidePanelFrameLayout.class);
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.side_panel_sliding_layout, "field 'slidingLayout'", SlidingPaneLayout.class);
        target.sidePanelContainer = Utils.findRequiredViewAsType(source, R.id.side_panel_container, "field 'sidePanelContainer'", FrameLayout.class);
        target.sidePanelContent = Utils.findRequiredViewAsType(source, R.id.side_panel_content, "field 'sidePanelContent'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.side_panel_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.side_panel_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.sidePanelDraggingView = Utils.findRequiredViewAsType(source, R.id.side_panel_dragging_view, "field 'sidePanelDraggingView'", FrameLayout.class);
        target.sidePanelShadow = Utils.findRequiredViewAsType(source, R.id.side_panel_shadow, "field 'sidePanelShadow'", ImageView.class);
        target.draggingView = Utils.findRequiredViewAsType(source, R.id.dragging_view, "field 'draggingView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
