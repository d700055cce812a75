/*
 * Base for settings screens that talk to the aircraft. Dependencies are injected when the instance
 * is built, and the controller listener is registered in onStart and removed in onStop. Each start
 * ends with refreshState, so a subclass redraws from the current aircraft state every time it
 * becomes visible.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.util.Log
import androidx.fragment.app.Fragment
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiAircraftController
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import javax.inject.Inject

abstract class BaseSettingsFragment : Fragment() {

    private val TAG: String = BaseSettingsFragment::class.java.simpleName

    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var djiSettingsManager: DjiAircraftController
    @Inject lateinit var sharedPreferencesModule: AppPreferences

    /**
     * Runs at construction, so the lateinit fields are set before any lifecycle callback reads
     * them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onStart() {
        super.onStart()

        djiSettingsManager.registerListener(this)

        refreshState()
    }

    override fun onStop() {
        djiSettingsManager.unregisterListener(this)

        super.onStop()
    }

    abstract fun refreshState()

    protected fun logError(error: DJIError?) {
        error?.let {
            Log.e(TAG, it.description)
        }
    }

    /**
     * Requires the fragment to be attached, because context and activity are force-unwrapped and
     * throw when null.
     */
    protected fun showInfoDialog(titleRes: Int, textRes: Int) {
        val infoDialog = InfoDialogFragment()

        infoDialog.setTitleRes(context!!, titleRes)
        infoDialog.setTextRes(context!!, textRes)

        infoDialog.show(activity!!.supportFragmentManager, "")
    }

}
