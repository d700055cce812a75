/*
 * Shows checklist categories as expandable groups whose children are items with a title, a
 * subtitle and a checkbox. A checkbox is checked when its item's checked date is non-empty.
 * Toggling it writes the current formatted date, or an empty string, straight into that item, so
 * the lists passed in are edited in place. Group and child ids are simply their positions.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.repository.checklist.ChecklistCategoryItem
import com.velladex.groundcontrol.util.DateUtils

class ChecklistExpandableAdapter(private val groups: List<String>, private val childs: List<List<ChecklistCategoryItem>>): BaseExpandableListAdapter() {

    // Stores the check time on the item tagged to the checkbox
    private object CheckedChangeListener: CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Buttons without a ChecklistCategoryItem tag are ignored. A single shared listener
            // serves every row, and the tag tells it which item to update.
            buttonView.tag?.let {
                if (it is ChecklistCategoryItem) {
                    it.checked_date = if (isChecked) DateUtils.formatNowDate() else ""
                }
            }
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childs[groupPosition][childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childs[groupPosition].size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated for every child and convertView is not used, so each checkbox
        // starts with no tag or listener left over from another item.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.list_item_expandble_item_checklist, null)
        val checklistCategoryItem = childs[groupPosition][childPosition]

        val title = view.findViewById<TextView>(R.id.checklist_check_title)
        title.text = checklistCategoryItem.title

        val subtitle = view.findViewById<TextView>(R.id.checklist_check_subtitle)
        subtitle.text = checklistCategoryItem.subtitle

        val check = view.findViewById<CheckBox>(R.id.checklist_check)
        // The checked state is set before the tag and listener are attached, so this initial set
        // does not fire CheckedChangeListener and overwrite the stored date.
        check.isChecked = !TextUtils.isEmpty(checklistCategoryItem.checked_date)
        check.tag = checklistCategoryItem
        check.setOnCheckedChangeListener(CheckedChangeListener)

        return view
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Group rows do reuse convertView, which is why the arrow rotation and the title are set
        // again on every call.
        val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.list_item_expandable_group_checklist, null)

        val arrow = view.findViewById<ImageView>(R.id.checklist_group_arrow)

        if (isExpanded)
            arrow.rotation = 90f
        else
            arrow.rotation = -90f

        val title = view.findViewById<TextView>(R.id.checklist_group_name)
        title.text = groups[groupPosition]

        return view
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
