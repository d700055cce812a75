/*
 * Date picker dialog that opens on a Calendar the caller supplies, or on today when none is set,
 * and forwards the chosen date to a DateSetListener. Callers chain setCalendar and setListener
 * before showing it. The calendar is read only when the dialog is built, and the listener only
 * when a date is set.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class AppDatePickerDialog : DialogFragment(), DatePickerDialog.OnDateSetListener {
    private var calendar: Calendar? = null
    private var listener: DateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        var year: Int
        var month: Int
        var day: Int

        // Without a calendar, the picker opens on the current date in the default time zone.
        if (calendar != null) {
            val c: Calendar = calendar as Calendar
            year = c[(Calendar.YEAR)]
            month = c[(Calendar.MONTH)]
            day = c[(Calendar.DAY_OF_MONTH)]
        } else {
            val c: Calendar = Calendar.getInstance()
            year = c[(Calendar.YEAR)]
            month = c[(Calendar.MONTH)]
            day = c[(Calendar.DAY_OF_MONTH)]
        }

        return DatePickerDialog(
            requireContext(),
            this,
            year,
            month,
            day
        )
    }

    /**
     * Month is zero-based as in Calendar, so choosing March gives selectedMonth 2. With no
     * listener, the choice is dropped.
     */
    override fun onDateSet(view: DatePicker?, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        listener?.onDateSelected(selectedYear, selectedMonth, selectedDay)
    }

    fun setCalendar(calendar: Calendar): AppDatePickerDialog {
        this.calendar = calendar
        return this
    }

    fun setListener(listener: DateSetListener?): AppDatePickerDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DateSetListener {
        fun onDateSelected(selectedYear: Int, selectedMonth: Int, selectedDay: Int)
    }
}
