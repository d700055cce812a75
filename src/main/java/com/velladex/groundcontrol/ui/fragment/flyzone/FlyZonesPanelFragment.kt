/*
 * Builds the panel's two tabs, Nearby first and Aircraft second, by handing tab titles and
 * fragment class names to a pager adapter, then lets the TabLayout follow that pager. Its own
 * injected fly-zone manager is disposed when the fragment is destroyed, not when its view goes, so
 * the manager outlives view recreation.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.ui.adapter.tabs.TabItem
import com.velladex.groundcontrol.ui.adapter.tabs.TabPagerAdapter
import javax.inject.Inject

/**
 * The airspace map's fly-zones panel, shown and hidden by the padlock: nearby zones and the
 * aircraft's zones in two tabs.
 */
class FlyZonesPanelFragment : Fragment() {

    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var djiFlyZoneManager: DjiFlyZoneManager

    @BindView(R.id.fly_zones_pager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.fly_zones_tab_layout)
    lateinit var tabLayout: TabLayout

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fly_zones_panel, container, false)
        // Binding must come before the pager and tab layout are used, because both are looked up
        // in this view.
        ButterKnife.bind(this, view)
        val tabs = listOf(
            TabItem(getString(R.string.fly_zones_nearby), FlyZoneNearbyFragment::class.java.name),
            TabItem(getString(R.string.fly_zones_aircraft), FlyZoneAircraftFragment::class.java.name)
        )
        // Using childFragmentManager nests the tab fragments in this panel; that nested manager is
        // what FlyZoneNearbyFragment searches as its parentFragmentManager.
        viewPager.adapter = TabPagerAdapter(childFragmentManager, tabs)
        tabLayout.setupWithViewPager(viewPager)
        return view
    }

    override fun onDestroy() {
        djiFlyZoneManager.dispose()
        super.onDestroy()
    }
}
