package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.velladex.groundcontrol.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * An information dialog fragment shown after the flight plan is saved
 */
class FlightPlanSavedInfoDialog: DialogFragment() {

    /**
     * Holds the timer subscriptions so onStop and onDestroy can cancel a pending dismiss.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.InfoDialogStyle)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_flight_plan_saved, null)
        builder.setView(dialogView)

        return builder.create()
    }

    override fun onDestroy() {
        // Disposing cancels any timer still pending, so dismiss is never called after the fragment
        // is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // dismiss the dialog automatically after one second
        val delayedDisposable = Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({ dismiss() })

        disposables.add(delayedDisposable)
    }

    override fun onStop() {
        // cancel a pending dismiss; onStart schedules a new one when the dialog is visible again
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
