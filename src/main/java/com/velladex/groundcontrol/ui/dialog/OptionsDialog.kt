/*
 * Lets the user pick one entry from a list of options shown in a dialog. The caller supplies a
 * title, the options and an OK listener before the dialog is shown. onCreateDialog inflates and
 * binds the layout, then builds an OptionListAdapter over the options in a vertical RecyclerView.
 * OK hands the adapter's selected option to the listener and closes the dialog. Cancel asks the
 * adapter to restore its selections and closes without notifying the listener.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.adapter.option.OptionItem
import com.velladex.groundcontrol.ui.adapter.option.OptionListAdapter

/**
 * A dialog fragment that lets the user pick from a list of options
 */
class OptionsDialog(): DialogFragment() {

    /**
     * Called with the option the adapter reports as selected when OK is tapped.
     */
    interface OnOkClickListener {
        fun onOkClick(checkedOption: OptionItem)
    }

    @BindView(R.id.action_cancel)
    lateinit var actionCancel: TextView

    @BindView(R.id.action_ok)
    lateinit var actionOk: TextView

    @BindView(R.id.dialog_option_list)
    lateinit var optionList: RecyclerView

    @BindView(R.id.dialog_options_title)
    lateinit var title: TextView

    private var titleText = ""
    private var okListener: OnOkClickListener? = null
    private lateinit var optionListAdapter: OptionListAdapter
    /**
     * Handed to the adapter as the same list when the dialog is created; defaults to an empty
     * list.
     */
    private var options: List<OptionItem> = ArrayList()

    fun setOkListener(onOkClickListener: OnOkClickListener): OptionsDialog {
        okListener = onOkClickListener
        return this
    }

    fun setOptions(options: List<OptionItem>): OptionsDialog {
        this.options = options
        return this
    }

    fun setTitle(title: String): OptionsDialog {
        titleText = title
        return this
    }

    private fun setupTitle() {
        title.text = titleText
    }

    private fun setupOptionList() {
        // A new adapter is built on each dialog creation from whatever options are set at that
        // time.
        optionListAdapter = OptionListAdapter(options)

        optionList.layoutManager = LinearLayoutManager(
            optionList.context, LinearLayoutManager.VERTICAL, false
        )

        // Declares that the RecyclerView's own size does not change with its adapter content.
        optionList.setHasFixedSize(true)
        optionList.adapter = optionListAdapter
    }

    private fun setupCancelButton() {
        actionCancel.setOnClickListener {
            // restoreSelections runs before dismiss, and the OK listener is not called on this
            // path.
            optionListAdapter.restoreSelections()
            dismiss()
        }
    }

    private fun setupOkButton() {
        actionOk.setOnClickListener {
            // With no listener set, OK only closes the dialog.
            okListener?.onOkClick(optionListAdapter.getSelectedOption())
            dismiss()
        }
    }

    private fun setupViews() {
        setupTitle()
        setupOptionList()
        setupCancelButton()
        setupOkButton()
    }

    fun loadArguments() {
        arguments?.let { args -> }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        loadArguments()
        val builder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_options, null)
        builder.setView(dialogView)
        // Binding has to happen before setupViews, which reads every bound view.
        ButterKnife.bind(this, dialogView)

        setupViews()

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Outside taps no longer close the dialog, so it is left through its buttons or the back
        // button.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
