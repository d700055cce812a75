/*
 * Binds five views of a VideoPlaybackFragment, namely the feed container, preview image, progress
 * SeekBar and the play and pause images. It looks each up by id inside source, casts it and
 * assigns it to target. Butter Knife's Utils throws, naming the field, if a view is missing or of
 * another type, and views bound before that point stay assigned.
 */
package com.velladex.groundcontrol.ui.fragment.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class VideoPlaybackFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoPlaybackFragment_ViewBinding(VideoPlaybackFragment target, View source) {
    target.videoFeedContainer = Utils.findRequiredViewAsType(source, R.id.video_feed_container, "field 'videoFeedContainer'", RelativeLayout.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.video_player_preview, "field 'preview'", ImageView.class);
    target.videoPlaybackBar = Utils.findRequiredViewAsType(source, R.id.video_player_feed_progress, "field 'videoPlaybackBar'", SeekBar.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.video_player_play, "field 'playButton'", ImageView.class);
    target.pauseButton = Utils.findRequiredViewAsType(source, R.id.video_player_pause, "field 'pauseButton'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
