/*
 * Base adapter for an ExpandableListView whose group rows show a string title and whose child rows
 * show the text the subclass's childToText makes. Groups and children are parallel lists, and
 * children[g] holds the options under group g. Tapping a child writes that child's text into its
 * group's title and passes the group position and the child to the optional listener. setGroups
 * replaces the titles in the same list and asks the view to redraw.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.velladex.groundcontrol.R

abstract class ExpandableGroupAdapter(
    val groups: MutableList<String>,
    protected val children: MutableList<MutableList<Any>>,
    protected val listener: GroupChildSelectListener?
) :
    BaseExpandableListAdapter() {

    interface GroupChildSelectListener {
        fun onChildChanged(groupPosition: Int, child: Any)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        children[groupPosition][childPosition]

    /**
     * Child ids equal the child's position within its group, so the same id appears in every
     * group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        childPosition.toLong()

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A new row is inflated on every call, and convertView is not reused here, unlike in
        // getGroupView.
        val convertedView =
            LayoutInflater.from(parent!!.context).inflate(
                R.layout.list_item_expandble_item_checklist_fields,
                null
            )
        val child = children[groupPosition][childPosition]
        val name = convertedView!!.findViewById<TextView>(R.id.checklist_field_name)
        // The group position is kept on the view's tag so that the click handler knows which group
        // title to overwrite.
        name.tag = groupPosition
        name.text = childToText(child)
        name.setOnClickListener {
            val tag = name.tag
            if (tag is Int) {
                groups[tag] = childToText(child)
                listener?.onChildChanged(tag, child)
            }
        }

        return convertedView
    }

    /**
     * An empty children list gives zero for any group. Otherwise groupPosition must index an
     * existing entry.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (children.isNotEmpty()) {
            children[groupPosition].size
        } else {
            0
        }
    }

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getGroupCount(): Int = groups.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(
        groupPosition: Int,
        isExpended: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertedView = convertView
        if (convertedView == null) {
            convertedView =
                LayoutInflater.from(parent!!.context).inflate(
                    R.layout.list_item_expandable_group_checklist_fields,
                    null
                )
        }
        val arrow: ImageView = convertedView!!.findViewById(R.id.checklist_fileds_group_arrow)
        // The arrow turns to 90 degrees only when the group is expanded and has children. A
        // collapsed or empty group shows -90.
        if (isExpended) {
            if (getChildrenCount(groupPosition) > 0)
                arrow.rotation = 90f
            else
                arrow.rotation = -90f
        } else {
            arrow.rotation = -90f
        }

        val title: TextView = convertedView.findViewById(R.id.checklist_fields_group_name)
        title.text = groups[groupPosition]
        return convertedView
    }

    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * Turns a child object into the text shown in its row and written into the group title when
     * that row is tapped.
     */
    abstract fun childToText(child: Any): String

    fun setGroups(groups: List<String>) {
        this.groups.clear()
        this.groups.addAll(groups)
        notifyDataSetChanged()
    }
}
