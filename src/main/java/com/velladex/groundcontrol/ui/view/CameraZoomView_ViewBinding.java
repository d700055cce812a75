/*
 * Looks up the zoom-in button, the zoom factor label and the zoom-out button under a source view,
 * and assigns each one to a CameraZoomView field.
 */
package com.velladex.groundcontrol.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velladex.groundcontrol.R;

public final class CameraZoomView_ViewBinding implements Unbinder {
  @UiThread
  public CameraZoomView_ViewBinding(CameraZoomView target, View source) {
    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field text names the field in that error.
    target.zoomInButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zoom_in, "field 'zoomInButton'", ImageView.class);
    target.zoomFactorLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zoom_factor, "field 'zoomFactorLabel'", TextView.class);
    target.zoomOutButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zoom_out, "field 'zoomOutButton'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
