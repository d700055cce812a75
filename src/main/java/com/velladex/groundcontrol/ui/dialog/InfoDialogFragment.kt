/*
 * Builds a general-purpose dialog with an optional title, a body text and up to two buttons. The
 * caller sets these through chained setters that only store values. onCreateDialog inflates the
 * layout, binds the views and applies the stored values once through setupViews, so setters called
 * after creation have no visible effect. Each button runs its optional listener and then dismisses
 * the dialog. In onStart, taps outside the dialog are set not to close it.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

/**
 * An information dialog fragment
 */
class InfoDialogFragment: DialogFragment() {

    @BindView(R.id.dialogAction1)
    lateinit var dialogAction1: Button

    @BindView(R.id.dialogAction2)
    lateinit var dialogAction2: Button

    @BindView(R.id.dialogText)
    lateinit var dialogText: TextView

    @BindView(R.id.dialogTextTitle)
    lateinit var dialogTextTitle: TextView

    /**
     * A null or empty title leaves the title view at the visibility the layout gives it; only a
     * non-empty title makes it visible.
     */
    private var titleText: String? = ""
    /**
     * Applied without a check, so an empty body replaces any text from the layout with an empty
     * string.
     */
    private var bodyText = ""
    private var negativeActionListener: View.OnClickListener? = null
    private var positiveActionListener: View.OnClickListener? = null
    /**
     * A null or empty text hides the negative button entirely, whatever listener was given.
     */
    private var negativeActionText: String? = null
    private var positiveActionText: String? = null

    fun setNegativeAction(text: String, listener: View.OnClickListener?): InfoDialogFragment {
        negativeActionText = text
        negativeActionListener = listener
        return this
    }

    fun setPositiveAction(text: String, listener: View.OnClickListener?): InfoDialogFragment {
        positiveActionText = text
        positiveActionListener = listener
        return this
    }

    /**
     * Resolves the string at once with the given context, so this can be called before the
     * fragment is attached.
     */
    fun setTitleRes(context: Context, titleId: Int): InfoDialogFragment {
        titleText = context.resources.getString(titleId)
        return this
    }

    fun setTitle(text: String): InfoDialogFragment {
        titleText = text
        return this
    }

    fun setTextRes(context: Context, textResId: Int): InfoDialogFragment {
        bodyText = context.resources.getString(textResId)
        return this
    }

    fun setText(text: String): InfoDialogFragment {
        bodyText = text
        return this
    }

    private fun setupTitle() {
        if (!TextUtils.isEmpty(titleText)) {
            dialogTextTitle.text = titleText
            dialogTextTitle.visibility = View.VISIBLE
        }
    }

    private fun setupText() {
        dialogText.text = bodyText
    }

    private fun setupNegativeAction() {
        if (!TextUtils.isEmpty(negativeActionText)) {
            dialogAction1.text = negativeActionText
            // The listener runs before dismiss; with a null listener a tap only closes the dialog.
            dialogAction1.setOnClickListener {
                negativeActionListener?.onClick(it)
                dismiss()
            }
            dialogAction1.visibility = View.VISIBLE
        } else {
            dialogAction1.visibility = View.GONE
        }
    }

    /**
     * Unlike the negative action, this button is never hidden and always gets a click handler;
     * without text it keeps its label from the layout.
     */
    private fun setupPositiveAction() {
        if (!TextUtils.isEmpty(positiveActionText)) {
            dialogAction2.text = positiveActionText
        }
        dialogAction2.setOnClickListener {
            positiveActionListener?.onClick(it)
            dismiss()
        }
    }

    private fun setupViews() {
        setupTitle()
        setupText()
        setupNegativeAction()
        setupPositiveAction()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.InfoDialogStyle)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_info, null)
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)

        // Runs once per dialog creation, after binding, so the views reflect the setter values
        // held at that moment.
        setupViews()

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Only outside taps are blocked; cancelable is not changed here, so the back button can
        // still close the dialog without calling either listener.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
