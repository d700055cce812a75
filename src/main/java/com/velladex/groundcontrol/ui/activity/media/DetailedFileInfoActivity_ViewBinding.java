/*
 * Binds the detailed file view's root, back, delete and download controls, file name label and
 * pager to fields of a DetailedFileInfoActivity; unbind does nothing.
 */
package com.velladex.groundcontrol.ui.activity.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class DetailedFileInfoActivity_ViewBinding implements Unbinder {
  @UiThread
  public DetailedFileInfoActivity_ViewBinding(DetailedFileInfoActivity target, View source) {
    // rootView is bound as a plain View with no cast; the remaining five lookups cast and throw an
    // IllegalStateException naming the field if the id is missing or the view is of another class.
    target.rootView = Utils.findRequiredView(source, R.id.detailed_file_info_root_view, "field 'rootView'");
    target.backButton = Utils.findRequiredViewAsType(source, R.id.detailed_file_info_back, "field 'backButton'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.detailed_file_info_name, "field 'fileName'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.detailed_file_info_delete, "field 'deleteButton'", ImageView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.detailed_file_info_download, "field 'downloadButton'", Button.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.detailed_file_info_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
