/*
 * Callbacks the checklist presenter uses to push lists, catalogs and save notices to the screen,
 * plus one it pulls a fallback template name from.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist

import com.velladex.groundcontrol.repository.checklist.Checklist
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.ChecklistCatalog

import java.io.IOException

interface ChecklistView {

    fun showChecklists(checklists: List<Checklist>)
    fun onChecklistUploaded()
    fun showMissionTemplate(missionType: ChecklistCatalog)
    @Throws(IOException::class)
    fun fetchTemplateName(): String
    fun onChecklistSaved()
}
