/*
 * Helpers for reading and driving the side panel and forms outside an activity: extension
 * functions on any View, handling for the dialog just shown (option lists, date and time pickers,
 * info messages), and raw SQL over the app's Room database file. Each dialog helper first runs the
 * main looper so that a dialog posted by the previous click is on screen before ShadowDialog is
 * asked for the latest one. The pickers are confirmed through their positive button and then idled
 * again, so that listeners reacting to the picked value have run before the caller checks.
 */
package com.velladex.groundcontrol.jobs

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a user does on the side panel and the forms: read, tap, pick in dialogs; and what Room then holds. */
object FormInput {
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * check() throws IllegalStateException if performClick returns false, which happens when the
     * view has no click listener.
     */
    fun View.click(id: Int) = check(findViewById<View>(id).performClick())

    /**
     * Tests only the view's own visibility flag, unlike Activity.shown in FlyingAppTest, which
     * also needs every ancestor to be visible.
     */
    fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The rows by adapter position, after laying the list out as its screen would. */
    fun RecyclerView.rows(): List<View> {
        // Exact specs of 600 × 3000 px force a layout, so the holders exist; a row that does not
        // fit in that height has no holder, and the !! below throws for it.
        measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 600, 3000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Runs the main looper until it is idle before taking the latest dialog, so a dialog opened by
     * a posted task is already shown.
     */
    private fun latest(): android.app.Dialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    /** Ticks the named option in the options dialog just opened and confirms it. */
    fun choose(name: String) {
        val dialog = latest()
        // Picks the first row whose name matches exactly; first() throws NoSuchElementException
        // when no row has that name.
        dialog.findViewById<RecyclerView>(R.id.dialog_option_list).rows().first { it.text(R.id.option_name) == name }.click(R.id.option_name)
        dialog.findViewById<View>(R.id.action_ok).performClick()
    }

    /** Sets the date picker just opened (month from 0) and confirms it. */
    fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = latest() as DatePickerDialog
        // updateDate takes the month counted from 0, so pickDate(2030, 0, 15) means 15 January.
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the time picker just opened and confirms it. */
    fun pickTime(hour: Int, minute: Int) {
        val dialog = latest() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The message of the info dialog last shown. */
    fun message() = latest().findViewById<TextView>(R.id.dialogText).text.toString()

    /** The first column of a query on the app's database. */
    fun query(sql: String) = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("app_database").path, null, 0).use { db ->
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }
}
