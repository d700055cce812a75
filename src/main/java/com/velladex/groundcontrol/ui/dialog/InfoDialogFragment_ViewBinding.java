/*
 * Binds the info dialog's title, body text and two action buttons from an inflated view onto the
 * fragment's fields. Each lookup throws if its id is absent or the view's class does not match.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class InfoDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public InfoDialogFragment_ViewBinding(InfoDialogFragment target, View source) {
    target.dialogTextTitle = Utils.findRequiredViewAsType(source, R.id.dialogTextTitle, "field 'dialogTextTitle'", TextView.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'dialogText'", TextView.class);
    // The two action buttons have separate ids, so a layout that has only one of them fails here.
    target.dialogAction1 = Utils.findRequiredViewAsType(source, R.id.dialogAction1, "field 'dialogAction1'", Button.class);
    target.dialogAction2 = Utils.findRequiredViewAsType(source, R.id.dialogAction2, "field 'dialogAction2'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
