/*
 * Builds a two-page tabbed settings screen with a photo page and a drone page. onCreateView
 * inflates the layout and binds the views, then onViewCreated calls setupTabs. setupTabs first
 * builds and attaches the pager adapter, and only then links the tab strip to the pager and sets
 * the icons. The tab strip gets its tabs from the adapter that is already attached.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.adapter.TabPagerAdapter

class AdvancedCameraSettingsFragment : Fragment()
{

    private lateinit var pagerAdapter: FragmentPagerAdapter

    @BindView(R.id.advanced_camera_settings_pager)
    lateinit var pager: ViewPager

    @BindView(R.id.advanced_camera_settings_tabs)
    lateinit var tabs: TabLayout

    private fun setupPager()
    {
        val fragmentList = ArrayList<Fragment>()

        val photoTab = PhotoAdvancedCameraSettings()
        fragmentList.add(photoTab)

        val droneTab = DroneAdvancedCameraSettings()
        fragmentList.add(droneTab)

        val fragmentManager = requireFragmentManager()
        // The pages are held by the fragment manager this fragment belongs to;
        // requireFragmentManager throws if the fragment is not attached.
        pagerAdapter = TabPagerAdapter(fragmentManager, fragmentList)
        pager.adapter = pagerAdapter
    }

    private fun setupTabs()
    {
        setupPager()
        // One tab is created per adapter page, so index 0 is the photo page and index 1 is the
        // drone page, in list order.
        tabs.setupWithViewPager(pager)
        // Icons are set only when a context exists; without one the tabs have no icon.
        context?.let {
            tabs.getTabAt(0)?.icon = ContextCompat.getDrawable(it, R.drawable.ic_adv_camera_settings_imagery)
            tabs.getTabAt(1)?.icon = ContextCompat.getDrawable(it, R.drawable.ic_drone_icon)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_advanced_camera_settings, container, false)
        // Fills the BindView fields, which setupTabs needs later in onViewCreated.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
