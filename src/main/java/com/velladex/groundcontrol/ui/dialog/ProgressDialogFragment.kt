/*
 * Shows a progress dialog with a message that the user cannot close. setMessage stores the text,
 * and onCreateDialog binds the layout and copies the text into it once. onStart turns off both
 * outside-tap and back-button cancelling, so the dialog stays until the caller dismisses it.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

/**
 * A progress dialog fragment
 */
class ProgressDialogFragment: DialogFragment() {

    @BindView(R.id.progress_dialog_text)
    lateinit var textView: TextView

    private var messageText = ""

    /**
     * Changes the message text of progress dialog
     */
    fun setMessage(text: String): ProgressDialogFragment {
        // Read only in onCreateDialog, so calling this after the dialog exists does not change the
        // text shown.
        messageText = text
        return this
    }

    private fun setupText() {
        textView.text = messageText
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.InfoDialogStyle)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_progress, null)
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)

        setupText()

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
