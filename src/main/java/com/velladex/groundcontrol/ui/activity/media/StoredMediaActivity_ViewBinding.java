/*
 * Binds the stored media screen's buttons, storage and file type radio options, file list, loading
 * bar and empty label to fields of a StoredMediaActivity; unbind leaves them set.
 */
package com.velladex.groundcontrol.ui.activity.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class StoredMediaActivity_ViewBinding implements Unbinder {
  /**
   * All twelve lookups cast to the declared class and throw an IllegalStateException quoting the
   * field string if the id is absent or the view has another type, so the layout must supply every
   * one.
   */
  @UiThread
  public StoredMediaActivity_ViewBinding(StoredMediaActivity target, View source) {
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.media_button_close, "field 'closeButton'", ImageView.class);
    target.selectButton = Utils.findRequiredViewAsType(source, R.id.media_button_select, "field 'selectButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.media_button_delete, "field 'deleteButton'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.media_button_cancel, "field 'cancelButton'", Button.class);
    // Five RadioButtons are bound here, two tied to storage ids and three to file type ids; this
    // constructor sets no checked state or listener on them.
    target.sdOption = Utils.findRequiredViewAsType(source, R.id.media_option_sd_card, "field 'sdOption'", RadioButton.class);
    target.internalOption = Utils.findRequiredViewAsType(source, R.id.media_option_internal_storage, "field 'internalOption'", RadioButton.class);
    target.allFilesOption = Utils.findRequiredViewAsType(source, R.id.media_option_all, "field 'allFilesOption'", RadioButton.class);
    target.photosOption = Utils.findRequiredViewAsType(source, R.id.media_option_photos, "field 'photosOption'", RadioButton.class);
    target.videosOption = Utils.findRequiredViewAsType(source, R.id.media_option_videos, "field 'videosOption'", RadioButton.class);
    // filesListView is bound as a RecyclerView only; no adapter or layout manager is attached
    // here.
    target.filesListView = Utils.findRequiredViewAsType(source, R.id.media_files, "field 'filesListView'", RecyclerView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.media_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.noFilesLabel = Utils.findRequiredViewAsType(source, R.id.media_no_files, "field 'noFilesLabel'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
