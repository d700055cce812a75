/*
 * Shows a progress dialog with a message, a horizontal progress bar and a cancel button. The
 * message and cancel listener are stored by setters and applied once in onCreateDialog after the
 * views are bound. setProgress writes straight to the bound bar, so it works only once the dialog
 * has been created. Outside taps and the back button cannot close the dialog, so the user can
 * leave it only through the cancel button, which calls the listener and then dismisses.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

/**
 * A progress dialog fragment
 */
class ProgressHorizontalDialogFragment: DialogFragment() {

    /**
     * Notified when the user taps the cancel button, just before the dialog dismisses itself.
     */
    interface OnCancelClickListener {
        fun onCancel()
    }

    @BindView(R.id.dialog_progress_horizontal_cancel)
    lateinit var cancelButton: Button

    @BindView(R.id.dialog_progress_horizontal_progress)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.dialog_progress_horizontal_text)
    lateinit var textView: TextView

    private var messageText = ""
    private var cancelListener: OnCancelClickListener? = null

    /**
     * Changes the message text of progress dialog
     */
    fun setMessage(text: String): ProgressHorizontalDialogFragment {
        messageText = text
        return this
    }

    /**
     * Sets the OnCancelClickListener on cancel button
     */
    fun setCancelListener(onCancelClickListener: OnCancelClickListener): ProgressHorizontalDialogFragment {
        cancelListener = onCancelClickListener
        return this
    }

    private fun updateViews() {
        // Copied once here; later setMessage calls do not reach the view.
        textView.text = messageText

        setupCancelButton()
    }

    private fun setupCancelButton() {
        cancelButton.setOnClickListener {
            cancelListener?.onCancel()
            dismiss()
        }
    }

    /**
     * Update the progress bar status
     * @param percentage the progress value to show
     */
    fun setProgress(percentage: Int) {
        // progressBar is assigned only when onCreateDialog binds the views; calling this earlier
        // throws UninitializedPropertyAccessException. ProgressBar clamps the value to its range.
        progressBar.progress = percentage
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.InfoDialogStyle)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_progress_horizontal, null)
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)

        updateViews()

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            // With back and outside taps blocked, the dialog closes only through the cancel button
            // or a dismiss from the caller.
            it.setCancelable(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
