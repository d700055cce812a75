/*
 * Expandable adapter whose children are plain strings shown unchanged, while any other object
 * shows as an empty string. setChildren refills the shared child list in place and redraws.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

class PayloadAdapter(
    groups: MutableList<String>,
    children: List<List<String>>,
    listener: ExpandableGroupAdapter.GroupChildSelectListener?
) : ExpandableGroupAdapter(groups, children.toMutableList() as MutableList<MutableList<Any>>, listener) {

    override fun childToText(child: Any): String = when (child) {
        is String -> child
        else -> ""
    }

    fun setChildren(children: List<List<String>>) {
        this.children.clear()
        this.children.addAll(children as List<MutableList<Any>>)
        notifyDataSetChanged()
    }
}
