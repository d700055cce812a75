/*
 * Binds a PhotoFragment's image view and loading progress bar by finding each by id inside source,
 * casting it and assigning it to target. A missing or mistyped view raises an exception naming the
 * field.
 */
package com.velladex.groundcontrol.ui.fragment.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class PhotoFragment_ViewBinding implements Unbinder {
  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    target.zoomPhoto = Utils.findRequiredViewAsType(source, R.id.detailed_image_info_image, "field 'zoomPhoto'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.photo_loading_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
