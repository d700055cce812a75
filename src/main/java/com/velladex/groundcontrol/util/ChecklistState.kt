/*
 * Holds mutable state for the checklist screens: the chosen template, mission type, role and
 * drone, plus fields for the current item, progress and id lists. Callers read and write these
 * fields directly. The constructor injects through GroundControlApplication.graph, so that graph
 * must exist before any instance is built. reset() returns the item and selection fields to their
 * defaults.
 */
package com.velladex.groundcontrol.util

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.ui.adapter.checklist.ChecklistDraft
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.ChecklistCatalog
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Drone
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.MissionType
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Role

class ChecklistState {
    companion object {
        /**
         * The numeric order is not-started 0, active 1, complete 2, even though the declarations
         * are out of that order.
         */
        val STATE_NOT_STARTED = 0
        val STATE_COMPLETE = 2
        val STATE_ACTIVE = 1
    }

    var selectedTemplate: ChecklistCatalog? = null
    var selectedMissionType: MissionType? = null
    var selectedRole: Role? = null
    var selectedDrone: Drone? = null

    var checklistName: String? = null
    var progress: Int = 0
    var isEnabled: Boolean = true
    var isComplete: Boolean = false
    var total: Int = 0
    var position: Int = 0
    var draft: ChecklistDraft? = null
    var itemId: Int = 0
    var itemName: String? = null
    var note: String? = null
    var isAllChecked: Boolean = false
    var isLocked: Boolean = false
    var isDronesExpanded: Boolean = false
    var isSkipped: Boolean = false
    var isDirty: Boolean = false
    var retryCount: Int = 0
    /**
     * selectedIds and doneIds have private setters: callers can change their contents, but only
     * reset() swaps in new lists. pendingIds can also be replaced from outside.
     */
    var selectedIds: MutableList<Int> = arrayListOf()
        private set
    var pendingIds: MutableList<Int> = arrayListOf()
    var doneIds: MutableList<Int> = arrayListOf()
        private set
    var scrollOffset: Int = 0
    var isAutoAdvance: Boolean = true
    var selectedIndex: Int = 0

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Clears item and selection state only. checklistName, progress, isEnabled, isComplete, total,
     * position, isAutoAdvance and selectedIndex keep their values.
     */
    fun reset() {
        draft = null
        itemId = 0
        itemName = null
        selectedTemplate = null
        selectedMissionType = null
        selectedRole = null
        selectedDrone = null
        note = null
        isAllChecked = false
        isLocked = false
        isDronesExpanded = false
        isSkipped = false
        isDirty = false
        retryCount = 0
        // New lists are assigned rather than the old ones being cleared. A list reference held
        // elsewhere keeps its old contents and no longer tracks this state.
        selectedIds = arrayListOf()
        pendingIds = arrayListOf()
        doneIds = arrayListOf()
        scrollOffset = 0
    }
}
