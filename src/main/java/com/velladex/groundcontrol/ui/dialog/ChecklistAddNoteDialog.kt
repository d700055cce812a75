/*
 * Dialog for typing a checklist note. onCreateDialog inflates the layout, binds the views with
 * ButterKnife and attaches the cancel and save handlers. Save passes the text to the listener
 * registered through setSaveListener and closes the dialog, while cancel only closes it. Outside
 * taps do not close it.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

class ChecklistAddNoteDialog : DialogFragment() {

    private var saveListener: NoteSaveListener? = null

    @BindView(R.id.checklist_add_note_cancel)
    lateinit var cancelAction: TextView

    @BindView(R.id.checklist_note)
    lateinit var note: EditText

    @BindView(R.id.checklist_save_and_close)
    lateinit var saveAndCloseButton: Button


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        readArguments()

        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The view is inflated with no parent because AlertDialog places it in its own container.
        val view: View = inflater.inflate(R.layout.dialog_checklist_add_note, null)
        builder.setView(view)
        // Binding must run before setupViews, which sets listeners on the bound fields.
        ButterKnife.bind(this, view)

        setupViews()

        val dialog: AlertDialog = builder.create()

        return dialog
    }


    override fun onStart() {
        super.onStart()
        // The dialog exists only after onCreateDialog, so this is set here; the back key can still
        // cancel it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun readArguments() {
        val bundle: Bundle? = arguments
    }


    private fun setupViews() {
        bindCancelAction()
        bindSaveAction()
    }

    private fun bindCancelAction() {
        cancelAction.setOnClickListener {
            dismiss()
        }
    }

    private fun bindSaveAction() {
        saveAndCloseButton.setOnClickListener {
            if (saveListener != null) {
                // The text is passed as a String, possibly empty but never null, although the
                // interface accepts null.
                saveListener!!.onNoteSaved(note.text.toString())
            }
            dismiss()
        }
    }

    fun setSaveListener(onSaveClickListener: NoteSaveListener): ChecklistAddNoteDialog {
        this.saveListener = onSaveClickListener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface NoteSaveListener {
        fun onNoteSaved(note: String?)
    }
}
