/*
 * Time picker dialog that starts from the hour and minute of a supplied Calendar, or from the
 * current time when none is set, and passes the picked time to a TimeSetListener. The calendar and
 * listener are set through the chained setters before the dialog is created.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class AppTimePickerDialog : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    private var calendar: Calendar? = null
    private var listener: TimeSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (calendar != null) {
            val c: Calendar = calendar as Calendar
            val hour: Int = c[(Calendar.HOUR_OF_DAY)]
            val min: Int = c[(Calendar.MINUTE)]

            // false selects a 12-hour clock with AM/PM, yet the hour given to onTimeSet stays in
            // 0-23: 14:05 shows as 2:05 PM and arrives as 14 and 5.
            TimePickerDialog(
                this.context,
                this,
                hour,
                min,
                false
            )
        } else {
            val c: Calendar = Calendar.getInstance()
            val hour: Int = c[(Calendar.HOUR_OF_DAY)]
            val min: Int = c[(Calendar.MINUTE)]

            TimePickerDialog(
                this.context,
                this,
                hour,
                min,
                false
            )
        }
    }

    /**
     * With no listener, the picked time is dropped.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        listener?.onTimeSelected(hourOfDay, minute)
    }

    fun setCalendar(calendar: Calendar): AppTimePickerDialog {
        this.calendar = calendar
        return this
    }

    fun setListener(listener: TimeSetListener?): AppTimePickerDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface TimeSetListener {
        fun onTimeSelected(selectedHour: Int, selectedMinute: Int)
    }
}
