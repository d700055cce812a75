/*
 * Binds the progress dialog's single message TextView onto the fragment, and throws if the id is
 * absent.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class ProgressDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public ProgressDialogFragment_ViewBinding(ProgressDialogFragment target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.progress_dialog_text, "field 'textView'", TextView.class);
  }

  /**
   * There is no body, so the textView reference stays set after this call.
   */
  @Override
  public void unbind() {
  }
}
