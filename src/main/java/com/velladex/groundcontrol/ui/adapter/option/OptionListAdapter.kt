/*
 * Shows options as rows with a name and a checkbox, and checking one option clears any other
 * checked option and refreshes that option's row. Tapping the name forwards a click to the
 * checkbox. The constructor takes a snapshot of each option's name, value and checked flag.
 * restoreSelections writes those flags back onto the same OptionItem objects without notifying the
 * adapter, so the rows show the restored flags only after they are bound again.
 */
package com.velladex.groundcontrol.ui.adapter.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

class OptionListAdapter(private val options: List<OptionItem>): RecyclerView.Adapter<OptionListAdapter.OptionViewHolder>() {

    private var savedOptions: MutableList<OptionItem> = ArrayList()

    init {
        options.forEach { savedOptions.add(OptionItem(it.name, it.value, it.checked)) }
    }

    /**
     * This runs after the CheckBox click has already toggled the box. If the option was checked,
     * the tap is undone, so a selected option cannot be cleared by tapping it. If it was unchecked
     * and the box is now checked, it becomes the selection.
     */
    private fun onOptionChecked(option: OptionItem, holder: OptionViewHolder) {
        if (option.checked) {
            holder.check.isChecked = true
        } else if (holder.check.isChecked) {
            option.checked = true
            uncheckOthers(option)
        }
    }

    private fun uncheckOthers(option: OptionItem) {

        // Only rows whose flag actually changes are refreshed.
        options.forEachIndexed {index, itemOption ->
            if (itemOption != option && itemOption.checked) {
                itemOption.checked = false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns the first checked option in list order. When nothing is checked, it returns a new
     * unchecked option with an empty name and value.
     */
    fun getSelectedOption(): OptionItem {
        options.forEach {
            if (it.checked) return it
        }
        return OptionItem("", "", false)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.optionName.text = option.name
        // The listener holds the holder, not the option, so it clicks whichever checkbox the
        // holder shows at tap time.
        holder.optionName.setOnClickListener(CheckClickListener(holder))
        holder.check.isChecked = option.checked
        holder.check.setOnClickListener { onOptionChecked(option, holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val optionViewHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_option, parent, false)
        return OptionViewHolder(optionViewHolder)
    }

    private class CheckClickListener(val holder: OptionViewHolder): View.OnClickListener {
        override fun onClick(view: View?) {
            holder.check.performClick()
        }
    }

    fun restoreSelections() {
        // For each snapshot, only the first option with the same value and name gets its flag
        // back. Options that match no snapshot keep their current flag.
        savedOptions.forEach {
            savedOption ->
                for (option in options) {
                    // An option must match on both value and name to be restored.
                    if (savedOption.value == option.value && savedOption.name == option.name) {
                        option.checked = savedOption.checked
                        break
                    }
                }
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    class OptionViewHolder(view: View): RecyclerView.ViewHolder(view) {

        @BindView(R.id.option_name)
        lateinit var optionName: TextView

        @BindView(R.id.option_check)
        lateinit var check: CheckBox

        init {
            ButterKnife.bind(this, view)
        }
    }
}
