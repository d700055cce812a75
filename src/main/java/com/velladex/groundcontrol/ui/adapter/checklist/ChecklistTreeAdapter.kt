/*
 * Feeds lists of Drone entries into ExpandableGroupAdapter, labelling each child with its
 * displayName and any other object with an empty string. setChildren replaces the contents of the
 * children list in place and redraws all groups. The group names stay as given to the constructor.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Drone

class ChecklistTreeAdapter(groups: List<String>, children: List<List<Drone>>, listener: ExpandableGroupAdapter.GroupChildSelectListener?): ExpandableGroupAdapter(groups.toMutableList(), children.toMutableList() as MutableList<MutableList<Any>>, listener) {

    override fun childToText(child: Any): String {
        return if (child is Drone)
            child.displayName
        else ""
    }

    fun setChildren(children: List<List<Drone>>) {
        this.children.clear()
        this.children.addAll(children as List<MutableList<Any>>)
        notifyDataSetChanged()
    }
}
