/*
 * Runs a sliding side panel that holds a mission tab and a checklist tab. The root layout forwards
 * touches to onTouchEvent, which passes them to the sliding layout only while the panel is sliding
 * or when the touch lands on the drag strip. The slide, open and close callbacks move the content
 * container, toggle the shadow and publish panel events on the UI event bus. The selected tab
 * index is written to the injected ChecklistState on every selection and re-applied in onResume.
 * The bus subscription lasts from onResume to onPause, and in that time an UpdateDraggingViewEvent
 * recolours the drag handle. Dependencies are injected in init, before any lifecycle callback
 * runs.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.UpdateDraggingViewEvent
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.adapter.tabs.TabItem
import com.velladex.groundcontrol.ui.adapter.tabs.TabPagerAdapter
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment
import com.velladex.groundcontrol.ui.view.sidepanel.SidePanelFrameLayout
import com.velladex.groundcontrol.util.ChecklistState
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class SidePanelFragment : Fragment(),
    SidePanelFrameLayout.TouchEventListener,
    SlidingPaneLayout.PanelSlideListener
{
    // Becomes true on the first slide, or when the pane is found open after creation, and becomes
    // false only in onPanelClosed; while it is true, touches anywhere are forwarded.
    private var isPanelSliding = false

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var sidePanelStateUtil: ChecklistState

    @BindView(R.id.dragging_view)
    lateinit var draggingView: ImageView

    @BindView(R.id.side_panel_container)
    lateinit var sidePanelContainer: FrameLayout

    @BindView(R.id.side_panel_content)
    lateinit var sidePanelContent: FrameLayout

    @BindView(R.id.side_panel_dragging_view)
    lateinit var sidePanelDraggingView: FrameLayout

    @BindView(R.id.side_panel_root_view)
    lateinit var sidePanelRootView: SidePanelFrameLayout

    @BindView(R.id.side_panel_shadow)
    lateinit var sidePanelShadow: ImageView

    @BindView(R.id.side_panel_sliding_layout)
    lateinit var slidingLayout: SlidingPaneLayout

    @BindView(R.id.side_panel_tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.side_panel_view_pager)
    lateinit var viewPager: ViewPager

    // Each tab pairs a title with a fragment class name, and a tab is added only when
    // canonicalName is non-null. The mission tab is at position 0 and the checklist tab at 1,
    // which are the positions stored as selectedIndex.
    private fun createTabItems(): MutableList<TabItem>
    {
        val tabList = ArrayList<TabItem>()
        val missionTitle = getString(R.string.missions_title)
        MissionFragment::class.java.canonicalName?.let { fragmentClassName ->
            val missionTabItem = TabItem(missionTitle, fragmentClassName)
            tabList.add(missionTabItem)
        }

        val checklistTitle = getString(R.string.checklist_title)
        ChecklistFragment::class.java.canonicalName?.let { fragmentClassName ->
            val checklistTabItem = TabItem(checklistTitle, fragmentClassName)
            tabList.add(checklistTabItem)
        }
        return tabList
    }

    private fun setupViewPager()
    {
        // childFragmentManager nests the page fragments under this fragment.
        viewPager.adapter = TabPagerAdapter(childFragmentManager, createTabItems())
        tabLayout.setupWithViewPager(viewPager)

        // Fires for each selection, including the one made in onResume, so the stored index
        // follows the user's choice.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?)
            {}
            override fun onTabSelected(tab: TabLayout.Tab?)
            {
                if (tab != null)
                {
                    sidePanelStateUtil.selectedIndex = tab.position
                }
            }
        })
    }

    private fun setupListeners()
    {
        sidePanelRootView.setOnTouchEventListener(this)
        slidingLayout.setPanelSlideListener(this)
        setupViewPager()
    }

    private fun updateDraggingView()
    {
        // isEmpty is true for null as well as for empty, so having no mission shows the plain
        // handle and any mission id shows the red one.
        if (TextUtils.isEmpty(prefs.missionId))
        {
            draggingView.setBackgroundResource(R.drawable.checklist_dragging_view)
        }
        else
        {
            draggingView.setBackgroundResource(R.drawable.checklist_dragging_view_red)
        }
    }

    private fun restoreOpenState()
    {
        // post defers the check to a later pass of the UI thread, after onCreateView has returned
        // the view. If the pane is open, it sets the same sliding flag and shadow that
        // onPanelSlide sets and announces that the panel is open.
        slidingLayout.post {
            if (slidingLayout.isOpen)
            {
                isPanelSliding = true
                sidePanelShadow.visibility = View.VISIBLE
                uiEventBus.postPanelOpened()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val rootView = inflater.inflate(R.layout.fragment_side_panel, container, false)
        ButterKnife.bind(this, rootView)
        // The listeners use the bound views, so this must come after bind.
        setupListeners()
        restoreOpenState()
        return rootView
    }

    //region Sliding Pane Layout Interface
    override fun onPanelClosed(panel: View)
    {
        // Clearing the flag limits touch forwarding to the drag strip again.
        isPanelSliding = false
        uiEventBus.postPanelClosed()
        sidePanelShadow.visibility = View.INVISIBLE
    }

    override fun onPanelOpened(panel: View)
    {
        uiEventBus.postPanelOpened()
    }

    override fun onPanelSlide(panel: View, slideOffset: Float)
    {
        isPanelSliding = true
        if (sidePanelShadow.visibility == View.INVISIBLE)
        {
            sidePanelShadow.visibility = View.VISIBLE
        }
        uiEventBus.postPanelSlide()
        // Keeps the container's right edge at the panel's left edge: with panel.x 300 and a
        // content width of 250, the container's x becomes 50.
        sidePanelContainer.x = panel.x - sidePanelContent.width
    }
    //endregion

    //region Life Cycle

    override fun onPause()
    {
        // Unsubscribing here stops bus events from arriving while the fragment is paused.
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()
        uiEventBus.subscribe(this)
        updateDraggingView()
        // getTabAt returns null for an index out of range, and in that case no tab is selected.
        tabLayout.getTabAt(sidePanelStateUtil.selectedIndex)?.select()
        uiEventBus.postUpdateTabs()
    }
    //endregion

    //region Touch Event Listener
    override fun onTouchEvent(event: MotionEvent?): Boolean
    {
        // A null event, or a touch past the strip while not sliding, returns true. For example,
        // with a strip width of 40 and no sliding, x=25 is forwarded and returns false, while
        // x=100 returns true.
        if (event != null)
        {
            // While not sliding, only touches on the dragging strip reach the sliding layout
            if (isPanelSliding || event.x <= sidePanelDraggingView.width)
            {
                slidingLayout.onTouchEvent(event)
            }
            else
            {
                return true
            }
        }
        else
        {
            return true
        }
        return false
    }
    //endregion

    //region Event Bus Subscription
    @Subscribe
    fun onUpdateDraggingViewEvent(updateDraggingViewEvent: UpdateDraggingViewEvent) {updateDraggingView()}
    //endregion

    //region Constructor
    init {GroundControlApplication.graph.inject(this)}
    //endregion

    override fun onDestroyView() { super.onDestroyView()}
}
