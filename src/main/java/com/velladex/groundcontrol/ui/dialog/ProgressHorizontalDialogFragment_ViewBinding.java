/*
 * Binds the horizontal progress dialog's cancel button, message text and progress bar onto the
 * fragment's fields. Each lookup throws if its id is missing or the view is not of the expected
 * class.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class ProgressHorizontalDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public ProgressHorizontalDialogFragment_ViewBinding(ProgressHorizontalDialogFragment target,
                                                      View source) {
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_progress_horizontal_cancel, "field 'cancelButton'", Button.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.dialog_progress_horizontal_text, "field 'textView'", TextView.class);
    // The bar is cast to ProgressBar; the lookup does not set its range or progress.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progress_horizontal_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
