package com.velladex.groundcontrol.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import com.velladex.groundcontrol.ui.dialog.StartSimulationDialog
import dji.common.model.LocationCoordinate2D
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/** Nothing in the app opens the simulator dialog, so it is shown here on the main screen. */
class StartSimulationDialogTest : AppTest() {
    private val calls = mutableListOf<Any>()
    private val listener = object : StartSimulationDialog.StartSimulationListener {
        override fun onFlyZoneLimitationChanged(flyZoneLimitation: Boolean) { calls += flyZoneLimitation }
        override fun onStartSimulation(location: LocationCoordinate2D) { calls += location.latitude to location.longitude }
    }

    private fun show(dialog: StartSimulationDialog): AlertDialog {
        storeSession()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        dialog.setListener(listener).show(next(MainActivity::class.java))
        idle(300)
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    private fun AlertDialog.edit(id: Int) = findViewById<EditText>(id)

    @Test
    fun enteredPositionStartsTheSimulation() {
        val dialog = show(StartSimulationDialog())
        dialog.edit(R.id.simulation_latitude).setText("47.3977")
        dialog.edit(R.id.simulation_longitude).setText("-122.5")
        dialog.findViewById<SwitchCompat>(R.id.fly_zone_limitation_switch).toggle()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(300)
        assertEquals(listOf(true, 47.3977 to -122.5), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun presetsFillTheFormSilentlyAndAnEmptyFieldStartsNothing() {
        val dialog = show(StartSimulationDialog().setLocation(LocationCoordinate2D(10.5, 20.25)).setFlyZoneLimitation(true))
        assertEquals("10.5", dialog.edit(R.id.simulation_latitude).text.toString())
        assertEquals("20.25", dialog.edit(R.id.simulation_longitude).text.toString())
        assertEquals(true, dialog.findViewById<SwitchCompat>(R.id.fly_zone_limitation_switch).isChecked)
        dialog.edit(R.id.simulation_longitude).setText("")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(300)
        assertEquals(emptyList<Any>(), calls)
        assertFalse(dialog.isShowing)
    }
}
