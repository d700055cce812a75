package com.velladex.groundcontrol.ui.fragment.flightplan.choose

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.tabs.TabItem
import com.velladex.groundcontrol.ui.adapter.tabs.TabPagerAdapter
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment
import javax.inject.Inject

/**
 * Shows two tabs, saved plans and nearby plans, plus a button that starts a new flight.
 */
class MissionChooseFragment : Fragment() {
    private val tag = MissionChooseFragment::class.java.simpleName

    @Inject lateinit var flightPlansManager: FlightPlanController
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var uiEventBus: EventPublisher

    @BindView(R.id.flight_plan_title) lateinit var title: TextView

    @BindView(R.id.flight_plan_new_flight) lateinit var newFlight: Button

    @BindView(R.id.flight_plan_view_pager) lateinit var viewPager: ViewPager

    @BindView(R.id.flight_plan_tab_layout) lateinit var tabLayout: TabLayout

    // Cached background drawables for tab selection
    private var grayBackgroundLeft: Drawable? = null
    private var whiteBackgroundTopRight: Drawable? = null
    private var grayBackgroundRight: Drawable? = null
    private var whiteBackgroundTopLeft: Drawable? = null

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Drawables are loaded before setupViews because updateTabBackgrounds runs during setup.
        // Without a context they stay null and the tabs get no background.
        loadTabBackgrounds()
        val view = inflater.inflate(R.layout.fragment_choose_mission, container, false)
        // Binding must come before setupViews; the lateinit views are read there.
        ButterKnife.bind(this, view)

        setupViews()

        return view
    }

    private fun setupViews() {
        setupTitle()
        setupNewFlightButton()
        setupViewPager()
    }

    private fun setupTitle() {

        //back button
        title.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // This acts as the back button. With no fragmentManager, for example when
                // detached, nothing happens.
                fragmentManager?.popBackStack()
            }
        })

        // Grid mode wins when both flags are set; when neither is set, the title keeps the
        // layout's text.
        if (flightPlansManager.isGridFlight()) {
            title.setText(R.string.grid_flight)
        } else if (flightPlansManager.isWaypointMode()) {
            title.setText(R.string.waypoint_flight)
        }
    }

    private fun setupViewPager() {
        val fragmentManager = childFragmentManager
        val items = buildTabItems()
        // Create the pager adapter
        val adapter = TabPagerAdapter(fragmentManager, items)
        viewPager.setAdapter(adapter)
        // Attach the viewPager to our tabs
        tabLayout.setupWithViewPager(viewPager)
        
        // Add listener to refresh tab backgrounds only when selection changes
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabBackgrounds()
                uiEventBus.postRecordingChanged(isNearbyTabSelected)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        
        // Set up custom views for tabs
        updateTabBackgrounds()
        var i = 0
        val count = tabLayout.tabCount
        while (i <= count) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val context = context
                if (context != null) {
                    val view = adapter.createTabView(context, i)
                    tab.setCustomView(view)
                }
            }
            i++
        }
    }
    /**
     * Position 1 is the nearby tab only while buildTabItems adds both tabs in order; if the first
     * tab is dropped, the index shifts.
     */
    private val isNearbyTabSelected: Boolean
        get() = tabLayout.selectedTabPosition == 1
    
    private fun loadTabBackgrounds() {
        val context = context
        if (context != null) {
            grayBackgroundLeft = ContextCompat.getDrawable(context, R.drawable.bg_solid_light_gray)
            whiteBackgroundTopRight =
                ContextCompat.getDrawable(context, R.drawable.bg_round_corners_top_right_white)
            grayBackgroundRight = ContextCompat.getDrawable(context, R.drawable.bg_solid_light_gray)
            whiteBackgroundTopLeft =
                ContextCompat.getDrawable(context, R.drawable.bg_round_corners_top_left_white)
        }
    }
    
    private fun updateTabBackgrounds() {
        // Update selected tab backgrounds
        
        // Get the tab strip (horizontal bar containing tabs)
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        
        // Update "My Saved Plans" (first tab) background
        tabLayout.getTabAt(0)?.let { tab ->
            tabStrip.getChildAt(0)?.background = if (tab.isSelected) {
                whiteBackgroundTopRight
            } else {
                grayBackgroundLeft
            }
        }
        
        // Update "Nearby Plans" (second tab) background
        tabLayout.getTabAt(1)?.let { tab ->
            tabStrip.getChildAt(1)?.background = if (tab.isSelected) {
                whiteBackgroundTopLeft
            } else {
                grayBackgroundRight
            }
        }
    }
    
    /**
     * List order fixes tab positions: 0 is saved plans, 1 is nearby. A tab whose class has no
     * canonical name is left out.
     */
    private fun buildTabItems(): List<TabItem> {
        val items = mutableListOf<TabItem>()
        
        // My saved plans tab
        val savedPlansTitle = getString(R.string.my_saved_plans)
        val savedPlansClassName = SavedFlightPlansFragment::class.java.canonicalName
        if (savedPlansClassName != null) {
            items.add(
                    TabItem(
                            savedPlansTitle,
                            savedPlansClassName
                    )
            )
        }
        
        // Nearby plans tab
        val nearbyPlansTitle = getString(R.string.nearby_plans)
        val nearbyPlansClassName = NearbyFlightPlansFragment::class.java.canonicalName
        if (nearbyPlansClassName != null) {
            items.add(
                    TabItem(nearbyPlansTitle, 
                        nearbyPlansClassName)
            )
        }
        
        return items
    }

    private fun setupNewFlightButton() {
        newFlight.setOnClickListener {
            // The mission is reset before the map and details are shown, so they start from an
            // empty mission. The casts throw unless the host is a FlightPlanActivity and the
            // parent is a FlightPlanNavPanelFragment.
            flightPlansManager.resetMission()
            (activity as FlightPlanActivity).attachMapToManagers()
            (parentFragment as FlightPlanNavPanelFragment).showFlightDetails()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
