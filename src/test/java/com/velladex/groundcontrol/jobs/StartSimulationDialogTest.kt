/*
 * Tests the simulator dialog reached from the main screen's user menu. openSimulator taps the menu
 * and its start-simulator row, and simulatorDialog returns the newest AlertDialog. Tests edit the
 * dialog's fields and press its positive button, then check the position and settings sent to Sim,
 * or the texts shown on dialogs when the start fails.
 */
package com.velladex.groundcontrol.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import dji.common.error.DJIError
import dji.sdk.sim.Sim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** The simulator dialog, opened from the main screen's user menu, starts the aircraft's simulator. */
class StartSimulationDialogTest : FlyingAppTest() {
    private fun MainActivity.openSimulator() {
        findViewById<View>(R.id.user_menu).performClick()
        idle(200)
        // Only laid-out children are searched, so first throws if the row is not among them.
        val items = findViewById<RecyclerView>(R.id.user_menu_panel_list)
        (0 until items.childCount).map { items.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.user_menu_item).text == getString(R.string.start_simulator) }.performClick()
        idle(300)
    }

    private fun MainActivity.simulatorDialog(): AlertDialog {
        openSimulator()
        // This returns the newest AlertDialog. If the menu tap opened none, an older one could be
        // returned.
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    private fun AlertDialog.edit(id: Int) = findViewById<EditText>(id)

    private fun AlertDialog.start() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(300)
    }

    @Test
    fun typedPositionStartsTheSimulatorWithoutFlyZoneLimitation() {
        val dialog = startMain().simulatorDialog()
        // Filled with the aircraft's position and the aircraft's fly-zone limitation.
        assertEquals(Sim.lat.toString(), dialog.edit(R.id.simulation_latitude).text.toString())
        assertTrue(dialog.findViewById<SwitchCompat>(R.id.fly_zone_limitation_switch).isChecked)
        dialog.edit(R.id.simulation_latitude).setText("-33.8568")
        dialog.edit(R.id.simulation_longitude).setText("151.2153")
        // Turning the switch off must send false for FlyZoneLimitationEnabled.
        dialog.findViewById<SwitchCompat>(R.id.fly_zone_limitation_switch).toggle()
        dialog.start()
        assertEquals(-33.8568 to 151.2153, Sim.lat to Sim.lng)
        assertEquals(false, Sim.setting("FlyZoneLimitationEnabled"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyFieldStartsNothingAndFailuresShowInTheMenu() {
        val main = startMain()
        val at = Sim.lat to Sim.lng
        // With the longitude empty, pressing start leaves the aircraft where it was.
        main.simulatorDialog().apply { edit(R.id.simulation_longitude).setText("") }.start()
        assertEquals(at, Sim.lat to Sim.lng)

        // The aircraft refuses to move with its motors running.
        Sim.startMotors()
        // The dialog is accepted unchanged, and the aircraft's refusal shows as
        // COMMON_EXECUTION_FAILED.
        main.simulatorDialog().start()
        assertTrue(dialogTexts().contains(DJIError.COMMON_EXECUTION_FAILED.description))

        // Without an aircraft, no dialog: the failure.
        Sim.disconnect()
        idle(500)
        // openSimulator is called directly because, with no aircraft, no simulator dialog opens;
        // only the disconnection message is shown.
        main.openSimulator()
        assertTrue(dialogTexts().contains(DJIError.COMMON_DISCONNECTED.description))
    }
}
