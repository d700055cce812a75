/*
 * Finds the add-note dialog's cancel text, note input and save-and-close button in an inflated
 * view and stores them on the dialog's fields. Each lookup throws if its id is missing or the view
 * has another type, and the error names the field.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class ChecklistAddNoteDialog_ViewBinding implements Unbinder {
  @UiThread
  public ChecklistAddNoteDialog_ViewBinding(ChecklistAddNoteDialog target, View source) {
    target.cancelAction = Utils.findRequiredViewAsType(source, R.id.checklist_add_note_cancel, "field 'cancelAction'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.checklist_note, "field 'note'", EditText.class);
    target.saveAndCloseButton = Utils.findRequiredViewAsType(source, R.id.checklist_save_and_close, "field 'saveAndCloseButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
