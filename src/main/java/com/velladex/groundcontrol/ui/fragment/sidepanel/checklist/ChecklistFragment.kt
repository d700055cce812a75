/*
 * Drives a three-stage checklist side panel: a start stage that lists saved checklists, a form
 * stage where the user picks mission type, role, drone and payload from four cascading expandable
 * lists, and a run stage that shows the chosen drone's checklist as pre-flight, flight and
 * after-flight category lists. Every selection, expanded flag, scroll offset, the current stage
 * and the draft being filled live in the injected ChecklistState, so the fragment can rebuild its
 * views from that state after a pause or when the panel reopens. The presenter loads templates and
 * saved checklists and reports back through showMissionTemplate and showChecklists, while the
 * fragment calls it to save and upload the draft. Panel events come in pairs: closing the panel
 * saves view state and sets isAutoAdvance, and the next slide restores that state once.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.PanelClosedEvent
import com.velladex.groundcontrol.dji.PanelOpenedEvent
import com.velladex.groundcontrol.dji.PanelSlideEvent
import com.velladex.groundcontrol.dji.UpdateTabsEvent
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.repository.checklist.Checklist
import com.velladex.groundcontrol.repository.checklist.ChecklistCategory
import com.velladex.groundcontrol.repository.checklist.ChecklistCategoryItem
import com.velladex.groundcontrol.repository.checklist.ChecklistNote
import com.velladex.groundcontrol.ui.adapter.checklist.ChecklistAdapter
import com.velladex.groundcontrol.ui.adapter.checklist.ChecklistDraft
import com.velladex.groundcontrol.ui.adapter.checklist.ChecklistExpandableAdapter
import com.velladex.groundcontrol.ui.adapter.checklist.ChecklistTreeAdapter
import com.velladex.groundcontrol.ui.adapter.checklist.ExpandableGroupAdapter
import com.velladex.groundcontrol.ui.adapter.checklist.MissionTypeAdapter
import com.velladex.groundcontrol.ui.adapter.checklist.PayloadAdapter
import com.velladex.groundcontrol.ui.adapter.checklist.RoleTypeAdapter
import com.velladex.groundcontrol.ui.dialog.ChecklistAddNoteDialog
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.ChecklistCatalog
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Drone
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.MissionType
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Role
import com.velladex.groundcontrol.util.ChecklistState
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Serves three roles at once: the presenter's ChecklistView, the note dialog's save listener and
 * the click listener for the saved-checklist list.
 */
class ChecklistFragment : Fragment(),
    ChecklistView,
    ChecklistAddNoteDialog.NoteSaveListener,
    ChecklistAdapter.OnChecklistClickListener {

    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var uiEventBus: EventPublisher
    /**
     * Holds all panel state across view rebuilds; its position value chooses which stage
     * saveViewState and restoreScrollPosition act on.
     */
    @Inject
    lateinit var sidePanelStateUtil: ChecklistState
    @BindView(R.id.start_checklist)
    internal lateinit var startChecklist: Button
    @BindView(R.id.start_checklist_section)
    internal lateinit var startChecklistSection: View
    @BindView(R.id.checklists)
    internal lateinit var checklistsList: RecyclerView
    @BindView(R.id.new_checklist_section)
    internal lateinit var newChecklistSection: View
    @BindView(R.id.new_checklist_back)
    internal lateinit var newChecklistBack: View
    @BindView(R.id.do_checklist_scroll_view)
    internal lateinit var doChecklistScrollView: NestedScrollView
    @BindView(R.id.do_checklist_section)
    internal lateinit var doChecklistSection: View
    @BindView(R.id.new_checklist_drones)
    internal lateinit var drones: ExpandableListView
    @BindView(R.id.new_checklist_fields)
    internal lateinit var missionTypes: ExpandableListView
    @BindView(R.id.new_checklist_role_types)
    internal lateinit var roleTypes: ExpandableListView
    @BindView(R.id.new_checklist_payload)
    internal lateinit var payloadList: ExpandableListView
    @BindView(R.id.checklist_checks_pre_flight)
    internal lateinit var checklistChecksPreFlight: ExpandableListView
    @BindView(R.id.checklist_checks_flight)
    internal lateinit var checklistChecksFlight: ExpandableListView
    @BindView(R.id.checklist_checks_after_flight)
    internal lateinit var checklistChecksAfterFlight: ExpandableListView
    @BindView(R.id.do_checklist_back)
    internal lateinit var doChecklistSectionBack: View
    @BindView(R.id.checklist_add_new_flight)
    internal lateinit var addNewFlight: Button
    @BindView(R.id.checklist_add_note)
    internal lateinit var addNote: Button
    @BindView(R.id.checklist_submit)
    internal lateinit var checklistSubmit: Button
    @BindView(R.id.new_checklist_name)
    internal lateinit var newChecklistName: EditText
    @BindView(R.id.new_checklist_start)
    internal lateinit var newChecklistStart: Button
    @BindView(R.id.do_checklist_name)
    internal lateinit var checklistName: TextView
    @BindView(R.id.checklist_content)
    internal lateinit var checklistContent: View

    /**
     * Created with an empty list in setupChecklistsList and filled by showChecklists.
     */
    private lateinit var checklistsAdapter: ChecklistAdapter
    /**
     * The four selector adapters are null until setupNewChecklistSection builds them, which is why
     * they are reached with safe calls; each one is replaced by a new instance whenever the form
     * is rebuilt.
     */
    private var droneAdapter: ChecklistTreeAdapter? = null
    private var missionTypeAdapter: MissionTypeAdapter? = null
    private var roleTypeAdapter: RoleTypeAdapter? = null
    private var payloadAdapter: PayloadAdapter? = null
    @Inject
    lateinit var presenter: ChecklistPresenter
    private val logTag = ChecklistFragment::class.java.simpleName
    /**
     * Header text shown while nothing is chosen; validation treats a header equal to one of these
     * as unfilled.
     */
    private val missionTypePlaceholder = "Select Mission Type"
    private val rolePlaceholder = "Select Role Type"
    private val dronePlaceholder = "Select Drone"
    private val payloadPlaceholder = "Select Payload"
    /**
     * The payload placeholder is left out on purpose; validateNewChecklist compares the payload
     * header with it separately.
     */
    private val placeholders = arrayListOf(missionTypePlaceholder, rolePlaceholder, dronePlaceholder)

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Puts the payload header back to its placeholder, empties its choices and clears the stored
     * payload choice, which is kept in note; higher-level selectors call this whenever their own
     * selection changes.
     */
    private fun resetPayloads() {
        payloadAdapter?.let {
            it.setGroups(listOf(payloadPlaceholder))
        }
        payloadAdapter?.let {
            it.setChildren(listOf(mutableListOf()))
        }
        sidePanelStateUtil.note = null
    }

    /**
     * Clears the role level the same way; a new mission type pick calls it before it refills the
     * roles.
     */
    private fun resetRoleTypes() {
        roleTypeAdapter?.let {
            it.setGroups(listOf(rolePlaceholder))
        }
        roleTypeAdapter?.let {
            it.setChildren(listOf(mutableListOf()))
        }
        sidePanelStateUtil.selectedRole = null
    }

    /**
     * Persists the draft through the presenter only when isDirty is set, a draft exists and the
     * converted checklist has a non-empty name; the conversion stamps it with the current
     * prefs.missionId. It is called when leaving the run stage, from saveViewState and right after
     * a checklist is begun.
     */
    private fun restoreChecklist() {
        if (!sidePanelStateUtil.isDirty) return
        if (sidePanelStateUtil.draft != null) {
            val missionId = prefs.missionId
            val checklist = sidePanelStateUtil.draft!!.toChecklist(missionId)
            if (checklist.name.isNotEmpty()) {
                presenter.saveChecklist(checklist)
            }
        }
    }

    /**
     * Stores the saved-list scroll offset in itemId; restoreChecklistsScroll reads it back.
     */
    private fun saveChecklistsScroll() {
        sidePanelStateUtil.itemId = checklistsList.computeVerticalScrollOffset()
    }

    /**
     * Saves only the scroll position or input of the stage named by position, then persists the
     * draft. Setting isAutoAdvance makes the next onPanelSlideEvent restore this state once.
     */
    private fun saveViewState() {
        when (sidePanelStateUtil.position) {
            ChecklistState.STATE_NOT_STARTED -> saveChecklistsScroll()
            ChecklistState.STATE_ACTIVE -> saveNewChecklistState()
            ChecklistState.STATE_COMPLETE -> saveDoChecklistScroll()
        }
        restoreChecklist()
        sidePanelStateUtil.isAutoAdvance = true
    }

    /**
     * Keeps the run-stage scroll Y in scrollOffset for showDoChecklistResumed.
     */
    private fun saveDoChecklistScroll() {
        sidePanelStateUtil.scrollOffset = doChecklistScrollView.scrollY
    }

    /**
     * Keeps the typed name in itemName and the form's own scroll Y in retryCount;
     * restoreStartChecklistState later scrolls back to retryCount.
     */
    private fun saveNewChecklistState() {
        sidePanelStateUtil.itemName = newChecklistName.text.toString()
        sidePanelStateUtil.retryCount = newChecklistSection.scrollY
    }

    /**
     * Makes the draft current and rebuilds the three run-stage lists from it. Each list is given
     * its own stored list of expanded group positions, which populateCategoryList reads to
     * re-expand groups and then updates as the user expands or collapses them. The draft id is
     * handed to djiManager, and it is cleared with an empty string when the run stage is left or a
     * save completes.
     */
    private fun bindChecklist(checklist: ChecklistDraft) {
        sidePanelStateUtil.draft = checklist
        populateCategoryList(checklist.categories, checklistChecksPreFlight, sidePanelStateUtil.selectedIds)
        populateCategoryList(checklist.currentFlightCheck, checklistChecksFlight, sidePanelStateUtil.pendingIds)
        populateCategoryList(checklist.otherCategories, checklistChecksAfterFlight, sidePanelStateUtil.doneIds)
        djiManager.setCheckListId(checklist.id)
    }

    /**
     * Sizes an ExpandableListView to the full height of its visible rows, so it shows every group
     * and expanded child at once instead of scrolling inside itself. Each row is built by the
     * adapter and measured with measure(0, 0), an unspecified spec, and each row adds one
     * dividerHeight. Example: two 48 px groups, the first expanded with three 40 px children, and
     * a 2 px divider give 96 + 120 = 216 plus 5 × 2 = 10, so 226 px. On any exception the trace is
     * printed and the height stays as it was.
     */
    private fun measureListHeight(listView: ExpandableListView) {
        try{
            val adapter = listView.expandableListAdapter
            var totalHeight = 0
            var totalDividersHeight = 0
            val groupCount = adapter.groupCount

            for (groupPos in 0 until groupCount) {
                val groupView = adapter.getGroupView(groupPos, false, null, listView)
                groupView.measure(0, 0)
                totalHeight += groupView.measuredHeight
                totalDividersHeight += listView.dividerHeight
                if (listView.isGroupExpanded(groupPos)) {
                    val childCount = adapter.getChildrenCount(groupPos)
                    for (childPos in 0 until childCount) {
                        val childView = adapter.getChildView(groupPos, childPos, false, null, listView)
                        if (childView != null) {
                            childView.measure(0, 0)
                            totalHeight += childView.measuredHeight
                            totalDividersHeight += listView.dividerHeight
                        }
                    }
                }
            }

            val params = listView.layoutParams
            params.height = totalHeight + totalDividersHeight

            // Fall back to a fixed height when almost nothing was measured
            if (params.height < 10) {
                // An adapter with no groups measures 0, so the list ends up 200 px tall.
                params.height = 200
            }
            listView.layoutParams = params
            // Without requestLayout the new height would not be applied until some other layout
            // pass.
            listView.requestLayout()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Asks for confirmation first, because the positive action calls startNewFlight, which resets
     * the draft's current flight checks; the negative button does nothing.
     */
    private fun showAddFlightWarning() {
        val dialog = InfoDialogFragment()
        dialog.setTitle(resources.getString(R.string.checklist_warning_dialog_title))
        dialog.setText(resources.getString(R.string.checklist_add_new_flight_warning_description))
        dialog.setNegativeAction(resources.getString(R.string.no_cancel), CancelWarningClickListener)
        dialog.setPositiveAction(resources.getString(R.string.yes_label), View.OnClickListener {
            startNewFlight()
        })
        dialog.show(childFragmentManager, null)
    }

    /**
     * The typed note comes back through onNoteSaved, since this fragment is registered as the save
     * listener.
     */
    private fun showAddNoteDialog() {
        val dialog = ChecklistAddNoteDialog()
        dialog.setSaveListener(this)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Only the positive button submits; cancelling leaves the draft untouched.
     */
    private fun showSubmitWarning() {
        val dialog = InfoDialogFragment()
        dialog.setTitle(resources.getString(R.string.checklist_warning_dialog_title))
        dialog.setText(resources.getString(R.string.checklist_submit_checklist_warning_description))
        dialog.setNegativeAction(resources.getString(R.string.no_cancel), CancelSubmitClickListener)
        dialog.setPositiveAction(resources.getString(R.string.submit), View.OnClickListener {
            submitChecklist()
        })
        dialog.show(childFragmentManager, null)
    }

    /**
     * Shown by validateNewChecklist when a field is unfilled; its single button only dismisses the
     * dialog.
     */
    private fun showNewChecklistWarning() {
        val dialog = InfoDialogFragment()
        dialog.setTitle(resources.getString(R.string.new_checklist_fill_fields))
        dialog.setText(resources.getString(R.string.new_checklist_all_fields_must_be_filled))
        dialog.setPositiveAction(resources.getString(R.string.new_checklist_got_it), GotItClickListener)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Starts a run from the form. The selected drone's Checklist is the base: it gets a fresh UUID
     * and becomes the draft through bindChecklist, and only then does populateChecklistFromState
     * copy the form values into sidePanelStateUtil.draft, so calling them in the other order would
     * fill the previous draft or none. isDirty is set first so the final restoreChecklist saves
     * the new draft. With no drone, or a drone without a checklist, only a debug line is logged.
     */
    private fun beginChecklist() {
        sidePanelStateUtil.isDirty = true
        val checklist: Checklist? = sidePanelStateUtil.selectedDrone?.checklist
        if (checklist != null) {
            assignChecklistId(checklist)
            populateChecklistFromState()
            showDoChecklistSection()
            restoreChecklist()
            return
        }
        // should not happen
        Log.d(
            logTag,
            "Oops, something went wrong. Please debug code because checklist has not been chosen."
        )
    }

    /**
     * Converts the draft with the current mission id and passes the same Checklist to the
     * presenter to save and then upload; onChecklistUploaded reloads the saved list afterwards.
     */
    private fun submitChecklist() {
        if (sidePanelStateUtil.draft == null) return
        val checklist = sidePanelStateUtil.draft?.toChecklist(prefs.missionId)
        checklist?.let {
            presenter.saveChecklist(it)
            presenter.uploadChecklist(it)
        }
    }

    /**
     * Resets the draft's current flight checks, gives the flight list a new empty list of expanded
     * positions and rebuilds the list. expandGroup(0) runs after populateCategoryList has attached
     * its expand listener, so position 0 is recorded in the new pendingIds.
     */
    private fun startNewFlight() {
        if (sidePanelStateUtil.draft != null) {
            sidePanelStateUtil.draft?.resetFlightCheck(sidePanelStateUtil.draft!!.currentFlightCheck)
            sidePanelStateUtil.pendingIds = mutableListOf()
            val pendingIds: List<ChecklistCategory> =
                sidePanelStateUtil.draft!!.currentFlightCheck
            populateCategoryList(pendingIds, checklistChecksFlight, sidePanelStateUtil.pendingIds)
            checklistChecksFlight.expandGroup(0)
        }
    }

    /**
     * Returns to the start stage and scrolls the saved list back to the offset stored in itemId.
     * The difference is computed before the back click runs sidePanelStateUtil.reset(), and the
     * scroll is posted so it runs later on the UI thread, after the click's visibility changes.
     * Example: a stored 300 with a current 0 scrolls by 300.
     */
    private fun restoreChecklistsScroll() {
        val targetOffset = sidePanelStateUtil.itemId
        val currentOffset = checklistsList.computeVerticalScrollOffset()
        val scrollAmount = targetOffset - currentOffset
        newChecklistBack.performClick()
        checklistsList.post { checklistsList.scrollBy(0, scrollAmount) }
    }

    /**
     * Checks the name first, then each selector header in the order mission type, role, drone and
     * payload; the first header still showing a placeholder opens the warning and stops the check.
     * Example: with a drone chosen but the payload header still reading "Select Payload", nothing
     * starts. beginChecklist runs only when every check passes.
     */
    private fun validateNewChecklist() {
        if (TextUtils.isEmpty(newChecklistName.text.toString())) {
            showNewChecklistWarning()
            return
        }
        missionTypeAdapter?.groups?.let { groups ->
            for (value in groups) {
                if (placeholders.contains(value)) {
                    showNewChecklistWarning()
                    return
                }
            }
        }
        roleTypeAdapter?.groups?.let { groups ->
            for (value in groups) {
                if (placeholders.contains(value)) {
                    showNewChecklistWarning()
                    return
                }
            }
        }
        droneAdapter?.groups?.let { groups ->
            for (value in groups) {
                if (placeholders.contains(value)) {
                    showNewChecklistWarning()
                    return
                }
            }
        }
        payloadAdapter?.groups?.let { groups ->
            for (value in groups) {
                if (value == payloadPlaceholder) {
                    showNewChecklistWarning()
                    return
                }
            }
        }
        beginChecklist()
    }

    /**
     * Each selector list has a single group, so only position 0 is checked.
     */
    private fun collapseIfExpanded(list: ExpandableListView) {
        if (list.isGroupExpanded(0)) {
            list.collapseGroup(0)
        }
    }

    /**
     * Builds an expandable list with one group per category, headed by category_name and holding
     * that category's items as children. Stored positions in groups are re-expanded before the
     * listeners are attached, so this restore does not write back into groups; positions not below
     * the adapter's count are skipped and exceptions are swallowed. After that the listeners keep
     * groups in step with the user's expands and collapses, without duplicates, and re-measure the
     * list each time because its row count changes.
     */
    private fun populateCategoryList(categories: List<ChecklistCategory>, categoryList: ExpandableListView, groups: MutableList<Int>) {
        val headers: MutableList<String> = mutableListOf()
        val children: MutableList<List<ChecklistCategoryItem>> = mutableListOf()
        for (category in categories) {
            headers.add(category.category_name)
            children.add(category.items)
        }

        val checkListAdapter = ChecklistExpandableAdapter(headers, children)
        categoryList.setAdapter(checkListAdapter)
        try {
            for (pos in groups) {
                if (pos < categoryList.adapter.count) {
                    categoryList.expandGroup(pos)
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
        measureListHeight(categoryList)
        categoryList.setOnGroupExpandListener(
            object : ExpandableListView.OnGroupExpandListener {
                override fun onGroupExpand(groupPosition: Int) {
                    measureListHeight(categoryList)
                    if (!groups.contains(groupPosition)) {
                        groups.add(groupPosition)
                    }
                }
            }
        )

        categoryList.setOnGroupCollapseListener(
            object : ExpandableListView.OnGroupCollapseListener {
                override fun onGroupCollapse(groupPosition: Int) {
                    measureListHeight(categoryList)
                    if (groups.contains(groupPosition)) {
                        // On a MutableList<Int>, Kotlin's remove takes the element value, not an
                        // index, so the group number itself is removed.
                        groups.remove(groupPosition)
                    }
                }
            }
        )
    }

    /**
     * Copies the form into the current draft: the name from the text field, the user email from
     * prefs, and the mission, role and drone names from the stored selections, each only when set;
     * the payload comes from note. A stored user is required, because getUser() returning null
     * throws at the !!. startedDate is set to the current time.
     */
    private fun populateChecklistFromState() {
        val checklist = sidePanelStateUtil.draft
        if (checklist != null) {
            checklist.name = newChecklistName.text.toString()
            checklist.userEmail = prefs.getUser()!!.email
            sidePanelStateUtil.selectedMissionType?.let { checklist.mission = it.name }
            sidePanelStateUtil.selectedRole?.let { checklist.role = it.name }
            sidePanelStateUtil.selectedDrone?.let { checklist.drone = it.name }
            sidePanelStateUtil.note?.let { checklist.payload = it }
            checklist.startedDate = DateUtils.TimeFormatter.formatNowDateTime()
        }
    }

    /**
     * Shows the run stage for a newly opened checklist, scrolled to the top, and sets position to
     * STATE_COMPLETE, the value that saveViewState and restoreScrollPosition treat as the run
     * stage.
     */
    private fun showDoChecklistSection() {
        startChecklistSection.visibility = View.GONE
        newChecklistSection.visibility = View.GONE
        doChecklistSection.visibility = View.VISIBLE
        doChecklistScrollView.post { doChecklistScrollView.scrollTo(0, 0) }
        if (sidePanelStateUtil.draft != null) {
            checklistName.text = sidePanelStateUtil.draft!!.name
        }
        sidePanelStateUtil.position = ChecklistState.STATE_COMPLETE
    }

    /**
     * Used when the panel reopens on the run stage: it scrolls to the saved scrollOffset instead
     * of the top and leaves position unchanged.
     */
    private fun showDoChecklistResumed() {
        startChecklistSection.visibility = View.GONE
        newChecklistSection.visibility = View.GONE
        doChecklistSection.visibility = View.VISIBLE
        if (sidePanelStateUtil.draft != null) {
            checklistName.text = sidePanelStateUtil.draft!!.name
        }
        doChecklistScrollView.post {
            doChecklistScrollView.scrollTo(
                0, sidePanelStateUtil.scrollOffset
            )
        }
    }

    /**
     * Reopens the form by clicking start, which rebuilds the four selectors from state, then
     * expands each selector whose flag is set: isAllChecked for mission types, isLocked for roles,
     * isDronesExpanded for drones and isSkipped for payloads. Each expand listener collapses the
     * other three, so at most one list ends up open. The form's scroll Y from retryCount is
     * restored after layout, and only when some list was expanded.
     */
    private fun restoreStartChecklistState() {
        startChecklist.performClick()
        var measure = false
        if (sidePanelStateUtil.isAllChecked) {
            missionTypes.expandGroup(0)
            measure = true
        }
        if (sidePanelStateUtil.isLocked) {
            roleTypes.expandGroup(0)
            measure = true
        }
        if (sidePanelStateUtil.isDronesExpanded) {
            drones.expandGroup(0)
            measure = true
        }
        if (sidePanelStateUtil.isSkipped) {
            payloadList.expandGroup(0)
            measure = true
        }
        if (measure) {
            newChecklistSection.post { newChecklistSection.scrollTo(0, sidePanelStateUtil.retryCount) }
        }
    }

    /**
     * Any position value other than the three stage constants just returns to the start stage.
     */
    private fun restoreScrollPosition() {
        when (sidePanelStateUtil.position) {
            ChecklistState.STATE_NOT_STARTED -> restoreChecklistsScroll()
            ChecklistState.STATE_ACTIVE -> restoreStartChecklistState()
            ChecklistState.STATE_COMPLETE -> showDoChecklistResumed()
            else -> newChecklistBack.performClick()
        }
    }

    /**
     * Offers the stored template's mission types as choices; the header and the lower selectors
     * are left as they are.
     */
    private fun applyTemplate() {
        val mtp = sidePanelStateUtil.selectedTemplate
        mtp?.let {
            val children = listOf(it.missionTypes)
            missionTypeAdapter?.let { adapter -> adapter.setChildren(children) }
            measureListHeight(missionTypes)
        }
    }

    /**
     * Sets a new random id on the Checklist held by the selected drone before wrapping it, so each
     * run started from the same drone gets a distinct id.
     */
    private fun assignChecklistId(checklist: Checklist) {
        val newId = UUID.randomUUID().toString()
        checklist.id = newId
        this.bindChecklist(ChecklistDraft(checklist))
    }

    private fun setAddNewFlightListener() {
        addNewFlight.setOnClickListener {
            showAddFlightWarning()
        }
    }

    private fun setAddNoteListener() {
        addNote.setOnClickListener {
            showAddNoteDialog()
        }
    }

    private fun setSubmitListener() {
        checklistSubmit.setOnClickListener {
            showSubmitWarning()
        }
    }

    /**
     * Starts empty; showChecklists fills it when the presenter delivers records.
     */
    private fun setupChecklistsList() {
        checklistsAdapter = ChecklistAdapter(emptyList(), this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        checklistsList.layoutManager = layoutManager
        checklistsList.adapter = checklistsAdapter
    }

    /**
     * Leaves the run stage: if a draft exists it is saved, the saved list is reloaded and the DJI
     * checklist id is cleared; then all state is reset and position returns to STATE_NOT_STARTED.
     */
    private fun setupDoChecklistBackListener() {
        doChecklistSectionBack.setOnClickListener {
            startChecklistSection.visibility = View.VISIBLE
            newChecklistSection.visibility = View.GONE
            doChecklistSection.visibility = View.GONE
            if (sidePanelStateUtil.draft != null) {
                restoreChecklist()
                presenter.loadChecklists()
                djiManager.setCheckListId("")
            }
            sidePanelStateUtil.reset()
            sidePanelStateUtil.position = ChecklistState.STATE_NOT_STARTED
        }
    }

    private fun setupDoChecklistListeners() {
        setupDoChecklistBackListener()
        setAddNewFlightListener()
        setAddNoteListener()
        setSubmitListener()
    }

    /**
     * Builds the drone selector from state. Its choices come from the selected role, and the
     * header shows the selected drone's displayName only if that role still finds the drone by
     * name; otherwise it shows the placeholder. A pick takes effect only when the drone has a
     * checklist, in which case payloads are reset and refilled from it. The list collapses after
     * any pick, and expanding it sets isDronesExpanded and collapses the other three selectors.
     */
    private fun setupDroneList() {
        var groups = mutableListOf(dronePlaceholder)
        var children: List<MutableList<Drone>> = listOf(mutableListOf())
        val roleType = sidePanelStateUtil.selectedRole
        roleType?.let {
            children = listOf(it.drones)
            val drone = sidePanelStateUtil.selectedDrone
            if (drone != null && roleType.findDrone(drone.name) != null) {
                groups = mutableListOf(drone.displayName)
            }
        }
        val listener = object : ExpandableGroupAdapter.GroupChildSelectListener {
            override fun onChildChanged(groupPosition: Int, child: Any) {
                if (child is Drone) {
                    val checklist = child.checklist
                    checklist?.let {
                        resetPayloads()
                        sidePanelStateUtil.selectedDrone = child
                        payloadAdapter?.setChildren(listOf(checklist.getPayloadList()))
                    }
                }
                drones.collapseGroup(groupPosition)
            }
        }
        droneAdapter = ChecklistTreeAdapter(groups, children, listener)
        drones.setAdapter(droneAdapter)
        measureListHeight(drones)
        drones.setOnGroupExpandListener(
            object : ExpandableListView.OnGroupExpandListener {
                override fun onGroupExpand(groupPosition: Int) {
                    sidePanelStateUtil.isDronesExpanded = true
                    measureListHeight(drones)
                    collapseIfExpanded(missionTypes)
                    collapseIfExpanded(roleTypes)
                    collapseIfExpanded(payloadList)
                }
            }
        )

        drones.setOnGroupCollapseListener(
            object : ExpandableListView.OnGroupCollapseListener {
                override fun onGroupCollapse(groupPosition: Int) {
                    sidePanelStateUtil.isDronesExpanded = false
                    measureListHeight(drones)
                }
            }
        )
    }

    /**
     * Same pattern at the top level: choices come from the stored template, and the header keeps
     * the selected mission type's name while the template still finds it. Picking a type clears
     * the role, drone and payload choices and refills roles from the new type, so no lower
     * selection outlives its parent. Example: switching mission type returns the drone header to
     * "Select Drone". The expanded state is kept in isAllChecked.
     */
    private fun setupMissionTypeList() {
        var groups = mutableListOf(missionTypePlaceholder)
        var children: List<MutableList<MissionType>> = listOf(mutableListOf())
        val checklistTemplate = sidePanelStateUtil.selectedTemplate
        checklistTemplate?.let {
            children = listOf(it.missionTypes)
            val missionType = sidePanelStateUtil.selectedMissionType
            if (missionType != null
                && checklistTemplate.findMissionType(
                    missionType.name
                ) != null
            ) {
                groups = mutableListOf(missionType.name)
            }
        }
        val listener = object : ExpandableGroupAdapter.GroupChildSelectListener {
            override fun onChildChanged(groupPosition: Int, child: Any) {
                if (child is MissionType) {
                    resetRoleTypes()
                    sidePanelStateUtil.selectedMissionType = child
                    roleTypeAdapter?.setChildren(listOf(child.roles))
                    resetDrones()
                    resetPayloads()
                }
                missionTypes.collapseGroup(groupPosition)
            }
        }
        missionTypeAdapter = MissionTypeAdapter(groups, children, listener)
        missionTypes.setAdapter(missionTypeAdapter)
        measureListHeight(missionTypes)
        missionTypes.setOnGroupExpandListener(
            object : ExpandableListView.OnGroupExpandListener {
                override fun onGroupExpand(groupPosition: Int) {
                    sidePanelStateUtil.isAllChecked = true
                    measureListHeight(missionTypes)
                    collapseIfExpanded(roleTypes)
                    collapseIfExpanded(drones)
                    collapseIfExpanded(payloadList)
                }
            }
        )
        missionTypes.setOnGroupCollapseListener(
            object : ExpandableListView.OnGroupCollapseListener {
                override fun onGroupCollapse(groupPosition: Int) {
                    sidePanelStateUtil.isAllChecked = false
                    measureListHeight(missionTypes)
                }
            }
        )
    }

    /**
     * Calls reset() on the shared state before showing the start stage, so form selections are not
     * carried over.
     */
    private fun setupNewChecklistBackListener() {
        newChecklistBack.setOnClickListener {
            sidePanelStateUtil.reset()
            startChecklistSection.visibility = View.VISIBLE
            newChecklistSection.visibility = View.GONE
            doChecklistSection.visibility = View.GONE
            sidePanelStateUtil.position = ChecklistState.STATE_NOT_STARTED
        }
    }

    /**
     * Writes a stored itemName into the run-stage title; nothing changes while it is null.
     */
    private fun restoreChecklistName() {
        sidePanelStateUtil.itemName?.let {
            checklistName.text = it
        }
    }

    /**
     * Restores the typed name and then rebuilds the whole form, so each entry to the form stage
     * starts from the current state.
     */
    private fun restoreNewChecklistName() {
        newChecklistName.setText(sidePanelStateUtil.itemName)
        setupNewChecklistSection()
    }

    /**
     * The selectors are built top-down, because each one reads the selection made at the level
     * above it.
     */
    private fun setupNewChecklistSection() {
        setupNewChecklistBackListener()
        restoreChecklistName()
        setupMissionTypeList()
        setupRoleTypeList()
        setupDroneList()
        setupPayloadList()
        setupNewChecklistStartListener()
    }

    private fun setupNewChecklistStartListener() {
        newChecklistStart.setOnClickListener {
            validateNewChecklist()
        }
    }

    /**
     * Builds the payload selector: its choices come from the selected drone's checklist payload
     * list, and the header keeps note only while that list contains it. Unlike the other
     * selectors, this list collapses before the pick is handled, and a String pick is simply
     * stored in note with nothing below it to reset. The expanded state is kept in isSkipped.
     */
    private fun setupPayloadList() {
        var groups = mutableListOf(payloadPlaceholder)
        var children: List<List<String>> = listOf(mutableListOf())
        val drone = sidePanelStateUtil.selectedDrone
        drone?.let {
            val checklist = drone.checklist
            checklist?.let {
                val payloads = checklist.getPayloadList()
                if (payloads != null) {
                    children = listOf(payloads)
                    if (sidePanelStateUtil.note != null && payloads.contains(sidePanelStateUtil.note)) {
                        groups = mutableListOf(sidePanelStateUtil.note!!)
                    }
                }
            }
        }
        val listener = object : ExpandableGroupAdapter.GroupChildSelectListener {
            override fun onChildChanged(groupPosition: Int, child: Any) {
                payloadList.collapseGroup(groupPosition)
                if (child is String) {
                    sidePanelStateUtil.note = child
                }
            }
        }
        payloadAdapter = PayloadAdapter(groups, children, listener)
        payloadList.setAdapter(payloadAdapter)
        measureListHeight(payloadList)
        payloadList.setOnGroupExpandListener(
            object : ExpandableListView.OnGroupExpandListener {
                override fun onGroupExpand(groupPosition: Int) {
                    sidePanelStateUtil.isSkipped = true
                    measureListHeight(payloadList)
                    collapseIfExpanded(missionTypes)
                    collapseIfExpanded(roleTypes)
                    collapseIfExpanded(drones)
                }
            }
        )
        payloadList.setOnGroupCollapseListener(
            object : ExpandableListView.OnGroupCollapseListener {
                override fun onGroupCollapse(groupPosition: Int) {
                    sidePanelStateUtil.isSkipped = false
                    measureListHeight(payloadList)
                }
            }
        )
    }

    /**
     * Builds the role selector: choices come from the selected mission type, and the header keeps
     * the selected role's name only if that type still finds it. Picking a role clears the drone
     * and payload levels and refills drones from the role. The expanded state is kept in isLocked.
     */
    private fun setupRoleTypeList() {
        var groups = mutableListOf(rolePlaceholder)
        var children: List<MutableList<Role>> = listOf(mutableListOf())
        val missionType = sidePanelStateUtil.selectedMissionType
        missionType?.let {
            children = listOf(it.roles)
            val selectedRole = sidePanelStateUtil.selectedRole
            if (selectedRole != null) {
                val role = it.findRole(selectedRole.name)
                if (role != null) {
                    groups = mutableListOf(selectedRole.name)
                }
            }
        }
        val listener = object : ExpandableGroupAdapter.GroupChildSelectListener {
            override fun onChildChanged(groupPosition: Int, child: Any) {
                if (child is Role) {
                    resetDrones()
                    sidePanelStateUtil.selectedRole = child
                    droneAdapter?.setChildren(listOf(child.drones))
                    resetPayloads()
                }
                roleTypes.collapseGroup(groupPosition)
            }
        }
        roleTypeAdapter = RoleTypeAdapter(groups, children, listener)
        roleTypes.setAdapter(roleTypeAdapter)
        measureListHeight(roleTypes)
        roleTypes.setOnGroupExpandListener(
            object : ExpandableListView.OnGroupExpandListener {
                override fun onGroupExpand(groupPosition: Int) {
                    sidePanelStateUtil.isLocked = true
                    measureListHeight(roleTypes)
                    collapseIfExpanded(missionTypes)
                    collapseIfExpanded(drones)
                    collapseIfExpanded(payloadList)
                }
            }
        )
        roleTypes.setOnGroupCollapseListener(
            object : ExpandableListView.OnGroupCollapseListener {
                override fun onGroupCollapse(groupPosition: Int) {
                    sidePanelStateUtil.isLocked = false
                    measureListHeight(roleTypes)
                }
            }
        )
    }

    /**
     * Enters the form stage: rebuilds the form from state, shows it, asks the presenter for the
     * user's template, which comes back through showMissionTemplate, and sets position to
     * STATE_ACTIVE. restoreStartChecklistState reuses this handler through performClick.
     */
    private fun setupStartChecklistListener() {
        startChecklist.setOnClickListener {
            restoreNewChecklistName()
            startChecklistSection.visibility = View.GONE
            newChecklistSection.visibility = View.VISIBLE
            doChecklistSection.visibility = View.GONE
            doChecklistScrollView.post { doChecklistScrollView.scrollTo(0, 0) }
            presenter.loadTemplateForUser()
            sidePanelStateUtil.position = ChecklistState.STATE_ACTIVE
        }
    }

    private fun setupStartListeners() {
        setupStartChecklistListener()
        setupChecklistsList()
    }

    /**
     * Runs from onCreateView only after Butter Knife has bound the views these steps use.
     */
    private fun setupViews() {
        setupStartListeners()
        setupNewChecklistSection()
        setupDoChecklistListeners()
    }

    /**
     * Clears the drone level the same way; role and mission type picks call it before refilling.
     */
    private fun resetDrones() {
        droneAdapter?.let {
            it.setGroups(listOf(dronePlaceholder))
        }
        droneAdapter?.let {
            it.setChildren(listOf(mutableListOf()))
        }
        sidePanelStateUtil.selectedDrone = null
    }

    /**
     * Presenter callback after a save: clears all state and the DJI checklist id, returns to the
     * start stage and drops the draft.
     */
    override fun onChecklistSaved() {
        sidePanelStateUtil.reset()
        djiManager.setCheckListId("")
        startChecklistSection.visibility = View.VISIBLE
        newChecklistSection.visibility = View.GONE
        doChecklistSection.visibility = View.GONE
        sidePanelStateUtil.draft = null
    }

    /**
     * Opens a saved checklist in the run stage; isDirty is set so that leaving the stage or
     * closing the panel saves it again.
     */
    override fun onChecklistClick(data: ChecklistDraft) {
        sidePanelStateUtil.isDirty = true
        bindChecklist(data)
        showDoChecklistSection()
    }

    /**
     * Returns the full text of the bundled default-profile.json asset, with the reader closed by
     * use, or an empty string when the fragment has no context. Opening or reading the asset can
     * throw IOException.
     */
    @Throws(IOException::class)
    override fun fetchTemplateName(): String {
        return context?.let { ctx ->
            ctx.assets.open("default-profile.json").bufferedReader().use {
                it.readText()
            }
        } ?: ""
    }

    /**
     * While no draft exists, the template is stored and its mission types are offered; once a run
     * is under way the template is ignored and the draft's lists are rebuilt instead.
     */
    override fun showMissionTemplate(template: ChecklistCatalog) {
        if (sidePanelStateUtil.draft == null) {
            sidePanelStateUtil.selectedTemplate = template
            applyTemplate()
        } else {
            sidePanelStateUtil.draft?.let { bindChecklist(it) }
        }
    }

    /**
     * Called from onUpdateTabsEvent; it has no effect while there is no draft.
     */
    fun refreshCurrentChecklist() {
        sidePanelStateUtil.draft?.let { bindChecklist(it) }
    }

    /**
     * Appends the dialog text to the draft's notes as a "General Comment" note; null or empty
     * text, or a missing draft, is ignored, which keeps the !! from seeing null.
     */
    override fun onNoteSaved(note: String?) {
        if (sidePanelStateUtil.draft != null && !TextUtils.isEmpty(note)) {
            sidePanelStateUtil.draft?.notes?.add(ChecklistNote("General Comment", note!!))
        }
    }

    /**
     * ButterKnife.bind must run before setupViews, because setup attaches listeners to the bound
     * views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_checklist, container, false)
        ButterKnife.bind(this, view)
        setupViews()
        return view
    }

    /**
     * These event handlers work only while subscribed, because uiEventBus subscribes this fragment
     * in onResume and unsubscribes it in onPause. Each handler posts its work to the root view and
     * does nothing when there is no view.
     */
    @Subscribe
    fun onPanelClosedEvent(panelClosedEvent: PanelClosedEvent) {
        this.view?.post { saveViewState() }
    }

    @Subscribe
    fun onPanelOpenedEvent(panelOpenedEvent: PanelOpenedEvent) {
        this.view?.post { presenter.loadChecklists() }
    }

    /**
     * Restores view state only on the first slide after saveViewState set isAutoAdvance; clearing
     * the flag stops later slides from restoring again.
     */
    @Subscribe
    fun onPanelSlideEvent(panelSlideEvent: PanelSlideEvent) {
        if (sidePanelStateUtil.isAutoAdvance) {
            this.view?.post {
                restoreScrollPosition()
                sidePanelStateUtil.isAutoAdvance = false
            }
        }
    }

    /**
     * Saves view state and the draft, reloads the list when a draft exists, then detaches from the
     * presenter and the event bus before calling super.
     */
    override fun onPause() {
        saveViewState()
        if (sidePanelStateUtil.draft != null) {
            presenter.loadChecklists()
        }
        presenter.unsubscribe()
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    /**
     * Subscribes, attaches the view and reloads templates and checklists. With no draft, the
     * user's template is requested only if none is stored yet; with a draft, its run-stage lists
     * are rebuilt, which also re-expands their stored groups.
     */
    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)
        presenter.setView(this)
        presenter.refreshTemplates()
        presenter.loadChecklists()
        newChecklistName.setText(sidePanelStateUtil.itemName)
        if (sidePanelStateUtil.draft == null) {
            if (sidePanelStateUtil.selectedTemplate == null) {
                presenter.loadTemplateForUser()
            }
        } else {
            sidePanelStateUtil.draft?.let { bindChecklist(it) }
        }
    }

    @Subscribe
    fun onUpdateTabsEvent(updateTabsEvent: UpdateTabsEvent) {
        this.view?.post { refreshCurrentChecklist() }
    }

    /**
     * Reloads the saved list so the uploaded checklist shows its new state.
     */
    override fun onChecklistUploaded() {
        presenter.loadChecklists()
    }

    /**
     * Wraps each stored record as a ChecklistDraft, which is the type the list adapter and
     * onChecklistClick work with.
     */
    override fun showChecklists(records: List<Checklist>) {
        val checklists = mutableListOf<ChecklistDraft>()
        for (checklist in records) {
            checklists.add(ChecklistDraft(checklist))
        }
        checklistsAdapter.setChecklists(checklists)
    }

    /**
     * No-op listeners for dialog buttons that only dismiss; being declared as objects, they hold
     * no reference to the fragment.
     */
    private object CancelSubmitClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            //Do nothing
        }
    }

    private object GotItClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            //Do nothing
        }
    }

    private object CancelWarningClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            //Do nothing
        }
    }
}
