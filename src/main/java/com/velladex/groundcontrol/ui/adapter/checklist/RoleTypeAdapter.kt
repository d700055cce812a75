/*
 * Expandable adapter whose children are Role entries, each shown by its name, while any other
 * object shows as an empty string. setChildren refills the list shared with the base class and
 * redraws.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Role

class RoleTypeAdapter(
    groups: MutableList<String>,
    children: List<List<Role>>,
    listener: ExpandableGroupAdapter.GroupChildSelectListener?
) : ExpandableGroupAdapter(groups, children.toMutableList() as MutableList<MutableList<Any>>, listener) {

    override fun childToText(child: Any): String = when (child) {
        is Role -> child.name
        else -> ""
    }

    fun setChildren(children: List<List<Role>>) {
        this.children.clear()
        this.children.addAll(children as List<MutableList<Any>>)
        notifyDataSetChanged()
    }
}
