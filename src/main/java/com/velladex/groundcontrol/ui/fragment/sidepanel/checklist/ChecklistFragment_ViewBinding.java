/*
 * Binds the checklist layout to a ChecklistFragment in three groups: the checklist list with its
 * start controls, the new-checklist form, and the do-checklist screen with its flight-phase lists,
 * note and submit buttons. Each lookup finds a view by id under the source root, casts it when a
 * widget type is given, and stores it in a non-private field of the target. A missing id or wrong
 * type throws from ButterKnife and ends binding there, leaving earlier fields set; unbind() clears
 * nothing.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

/**
 * ChecklistFragment_ViewBinding
 *
 * Layout bindings for the checklist fragment
 *
 */
public final class ChecklistFragment_ViewBinding implements Unbinder {

    /**
     * Run on the main thread after the checklist layout is inflated into source; the quoted field
     * names appear only in ButterKnife's error messages and play no part in the lookup.
     */
    @UiThread
    public ChecklistFragment_ViewBinding(final ChecklistFragment target, View source) {
        // findRequiredView returns a bare View with no cast, so checklistContent and the other
        // fields bound this way must be declared as View or a supertype.
        target.checklistContent = Utils.findRequiredView(source,  R.id.checklist_content, "field 'checklistContent'");
        target.checklistsList = Utils.findRequiredViewAsType(source, R.id.checklists, "field 'checklistsList'", RecyclerView.class);
        target.startChecklistSection =  Utils.findRequiredView(source,  R.id.start_checklist_section, "field 'startChecklistSection'");
        target.startChecklist = Utils.findRequiredViewAsType(source, R.id.start_checklist, "field 'startChecklist'", Button.class);

        // New checklist list views
        target.newChecklistSection =  Utils.findRequiredView(source,  R.id.new_checklist_section, "field 'newChecklistSection'");
        // Back controls are bound as bare Views, so any view class in the layout satisfies them.
        target.newChecklistBack = Utils.findRequiredView(source,  R.id.new_checklist_back, "field 'newChecklistBack'");
        target.newChecklistName = Utils.findRequiredViewAsType(source, R.id.new_checklist_name, "field 'newChecklistName'", EditText.class);
        // Field and id names differ here: missionTypes takes the list whose id is
        // new_checklist_fields, and a failure message reports missionTypes.
        target.missionTypes = Utils.findRequiredViewAsType(source, R.id.new_checklist_fields, "field 'missionTypes'", ExpandableListView.class);
        target.roleTypes = Utils.findRequiredViewAsType(source, R.id.new_checklist_role_types, "field 'roleTypes'", ExpandableListView.class);
        target.drones = Utils.findRequiredViewAsType(source, R.id.new_checklist_drones, "field 'drones'", ExpandableListView.class);
        target.payloadList = Utils.findRequiredViewAsType(source, R.id.new_checklist_payload, "field 'payloadList'", ExpandableListView.class);
        target.newChecklistStart = Utils.findRequiredViewAsType(source, R.id.new_checklist_start, "field 'newChecklistStart'", Button.class);

        // Do checklist list views
        target.doChecklistSection =  Utils.findRequiredView(source,  R.id.do_checklist_section, "field 'doChecklistSection'");
        target.doChecklistSectionBack = Utils.findRequiredView(source,  R.id.do_checklist_back, "field 'doChecklistSectionBack'");
        target.checklistName = Utils.findRequiredViewAsType(source, R.id.do_checklist_name, "field 'checklistName'", TextView.class);
        target.doChecklistScrollView = Utils.findRequiredViewAsType(source, R.id.do_checklist_scroll_view, "field 'doChecklistScrollView'", NestedScrollView.class);
        // Pre-flight, flight and after-flight checks each get their own ExpandableListView, so the
        // layout must contain all three ids even if one phase is empty.
        target.checklistChecksPreFlight = Utils.findRequiredViewAsType(source, R.id.checklist_checks_pre_flight, "field 'checklistChecksPreFlight'", ExpandableListView.class);
        target.checklistChecksFlight = Utils.findRequiredViewAsType(source, R.id.checklist_checks_flight, "field 'checklistChecksFlight'", ExpandableListView.class);
        target.addNewFlight = Utils.findRequiredViewAsType(source, R.id.checklist_add_new_flight, "field 'addNewFlight'", Button.class);
        target.checklistChecksAfterFlight = Utils.findRequiredViewAsType(source, R.id.checklist_checks_after_flight, "field 'checklistChecksAfterFlight'", ExpandableListView.class);
        target.addNote = Utils.findRequiredViewAsType(source, R.id.checklist_add_note, "field 'addNote'", Button.class);
        target.checklistSubmit = Utils.findRequiredViewAsType(source, R.id.checklist_submit, "field 'checklistSubmit'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
