/*
 * Asks the user in an AlertDialog for a start coordinate and a fly-zone limitation setting, and
 * reports both to a StartSimulationListener. Callers chain the setters and then call show. show
 * reads the location and fly-zone fields only while it builds the dialog, so changing them later
 * doesn't affect an open dialog. The listener, by contrast, is looked up each time an event fires.
 * Switch changes are reported at once, but the coordinate is reported only when the start button
 * is pressed with two numbers that parse.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.velladex.groundcontrol.R
import dji.common.model.LocationCoordinate2D

class StartSimulationDialog {
    private var location: LocationCoordinate2D? = null
    private var listener: StartSimulationListener? = null
    private var flyZoneLimitation = false

    fun setFlyZoneLimitation(flyZoneLimitation: Boolean): StartSimulationDialog {
        this.flyZoneLimitation = flyZoneLimitation

        return this
    }

    fun setLocation(location: LocationCoordinate2D): StartSimulationDialog {
        this.location = location

        return this
    }

    fun setListener(listener: StartSimulationListener): StartSimulationDialog {
        this.listener = listener

        return this
    }

    fun show(context: Context) {
        val builder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_start_simulation, null)
        val latitudeEdit = dialogView.findViewById<EditText>(R.id.simulation_latitude)
        val longitudeEdit = dialogView.findViewById<EditText>(R.id.simulation_longitude)
        val flyZoneLimitationSwitch = dialogView.findViewById<SwitchCompat>(R.id.fly_zone_limitation_switch)

        // The switch is seeded before its listener is attached, so the initial value isn't
        // reported as a change.
        with(flyZoneLimitationSwitch) {
            isChecked = flyZoneLimitation

            setOnCheckedChangeListener { _, isChecked ->
                listener?.onFlyZoneLimitationChanged(isChecked)
            }
        }

        // The fields are prefilled only when a location was set; otherwise both start empty.
        location?.apply {
            latitudeEdit.setText(latitude.toString())
            longitudeEdit.setText(longitude.toString())
        }

        builder.setView(dialogView)
        builder.setTitle(R.string.start_simulator)
        builder.setMessage(R.string.enter_coordinates)
        // Both fields are parsed as Double. For example, "47.5" and "abc" leave longitude null, so
        // onStartSimulation is skipped, yet the dialog is still dismissed.
        builder.setPositiveButton(R.string.start_simulation) { di: DialogInterface?, i: Int ->
            if (!TextUtils.isEmpty(latitudeEdit.text) && !TextUtils.isEmpty(longitudeEdit.text)) {
                val latitude = latitudeEdit.text.toString().toDoubleOrNull()
                val longitude = longitudeEdit.text.toString().toDoubleOrNull()

                if (latitude != null && longitude != null) {
                    val coordinate = LocationCoordinate2D(latitude, longitude)

                    listener?.onStartSimulation(coordinate)
                }
            }
            di?.dismiss()
        }

        // Cancel shares one stateless listener instance that only dismisses the dialog.
        builder.setNegativeButton(R.string.app_cancel, DismissClickListener.instance)
        builder.create().show()
    }

    internal class DismissClickListener private constructor(): DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }

        companion object {
            val instance = DismissClickListener()
        }
    }

    interface StartSimulationListener {
        fun onFlyZoneLimitationChanged(flyZoneLimitation: Boolean)
        fun onStartSimulation(location: LocationCoordinate2D)
    }
}
