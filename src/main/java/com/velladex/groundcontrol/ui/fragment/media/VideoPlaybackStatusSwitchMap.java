/*
 * Both tables are sized to the number of VideoPlaybackStatus constants and filled once by the
 * static initializer when the class loads.
 */
package com.velladex.groundcontrol.ui.fragment.media;

import dji.sdk.media.MediaFile;

/**
 * Ordinal lookup tables for switches over {@link MediaFile.VideoPlaybackStatus}.
 */
public final class VideoPlaybackStatusSwitchMap {
  public static final int[] $SwitchMap$dji$sdk$media$MediaFile$VideoPlaybackStatus =
      new int[MediaFile.VideoPlaybackStatus.values().length];
  public static final int[] $SwitchMap$dji$sdk$media$MediaFile$VideoPlaybackStatus$;

  static {
    // In the first table PAUSED maps to 1 and PLAYING to 2, and every other status keeps Java's
    // default array value of 0.
    $SwitchMap$dji$sdk$media$MediaFile$VideoPlaybackStatus[MediaFile.VideoPlaybackStatus.PAUSED.ordinal()] = 1;
    $SwitchMap$dji$sdk$media$MediaFile$VideoPlaybackStatus[MediaFile.VideoPlaybackStatus.PLAYING.ordinal()] = 2;
    // The second table is sized the same but marks only PLAYING, as 1, leaving every other ordinal
    // at 0.
    $SwitchMap$dji$sdk$media$MediaFile$VideoPlaybackStatus$ = new int[MediaFile.VideoPlaybackStatus.values().length];
    $SwitchMap$dji$sdk$media$MediaFile$VideoPlaybackStatus$[MediaFile.VideoPlaybackStatus.PLAYING.ordinal()] = 1;
  }
}
