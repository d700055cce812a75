/*
 * Shows a settings screen made of a left list of six sections and a detail area. Each list entry
 * pairs a localized title with a fragment class name. A click passes that name back through
 * onSettingClick, which builds the fragment by reflection and swaps it into the settings_info
 * container. onCreate only enables home, sets the title and builds the list, so the detail area
 * stays empty until the first click.
 */
package com.velladex.groundcontrol.ui.activity.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.ui.activity.BaseStatusBarActivity
import com.velladex.groundcontrol.ui.adapter.SettingsLeftPanelAdapter
import com.velladex.groundcontrol.ui.fragment.settings.CameraAndImageryFragment
import com.velladex.groundcontrol.ui.fragment.settings.CompassCalibrationSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.GeneralSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.GimbalCalibrationSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.ImuCalibrationSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.RcCustomizationSettingsFragment

class SettingsActivity : BaseStatusBarActivity(), SettingsLeftPanelAdapter.OnItemClickListener {

    private val TAG: String = SettingsActivity::class.java.simpleName

    override fun getLayoutResId(): Int = R.layout.activity_settings

    /**
     * List order is display order. The second value of each pair must be loadable by Class.forName
     * in onSettingClick. A canonical name works for these top-level classes, but it would not work
     * for a nested class, whose binary name uses $.
     */
    private fun createSettingsAdapter(): SettingsLeftPanelAdapter {
        val settings = listOf(
            Pair<String, String>(
                getResources().getString(R.string.general),
                GeneralSettingsFragment::class.java.canonicalName
            ),
            Pair<String, String>(
                getResources().getString(R.string.camera_and_imagery),
                CameraAndImageryFragment::class.java.getCanonicalName()
            ),
            Pair<String, String>(
                getResources().getString(R.string.RC_customization),
                RcCustomizationSettingsFragment::class.java.getCanonicalName()
            ),
            Pair<String, String>(
                getResources().getString(R.string.gimbal_calibration),
                GimbalCalibrationSettingsFragment::class.java.getCanonicalName()
            ),
            Pair<String, String>(
                getResources().getString(R.string.imu_calibration),
                ImuCalibrationSettingsFragment::class.java.getCanonicalName()
            ),
            Pair<String, String>(
                getResources().getString(R.string.compass_calibration),
                CompassCalibrationSettingsFragment::class.java.getCanonicalName()
            )
        )

        return SettingsLeftPanelAdapter(settings, this)
    }

    private fun setupLeftPanel() {
        val leftPanel = findViewById<RecyclerView>(ViewIds.settings_left_panel)
        // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
        leftPanel.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(leftPanel.context)
        leftPanel.layoutManager = layoutManager

        leftPanel.adapter = createSettingsAdapter()
    }

    private fun showFragment(fragment: Fragment) {
        // commitNowAllowingStateLoss applies the replacement synchronously and does not throw
        // after the activity state is saved; such a late change can be missing when the activity
        // is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_info, fragment).commitNowAllowingStateLoss()
    }

    override fun onSettingClick(fragmentName: String) {
        val fragment: Fragment
        // Throws ClassNotFoundException for an unknown name. getConstructor also requires a public
        // no-argument constructor, or it throws NoSuchMethodException.
        val clazz = Class.forName(fragmentName)
        fragment = clazz.getConstructor().newInstance() as Fragment
        showFragment(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBar.setHomeEnabled(true)

        setTitle(R.string.settings)

        setupLeftPanel()
    }
}
