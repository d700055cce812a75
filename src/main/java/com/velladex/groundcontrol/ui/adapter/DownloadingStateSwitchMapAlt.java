/*
 * A separate array with the same DownloadingState numbering as DownloadingStateSwitchMap:
 * NOT_DOWNLOADED 1, DOWNLOADING 2, DOWNLOADED 3.
 */
package com.velladex.groundcontrol.ui.adapter;

public final class DownloadingStateSwitchMapAlt {
  public static final int[] ORDINALS = new int[DownloadingState.values().length];

  static {
    ORDINALS[DownloadingState.NOT_DOWNLOADED.ordinal()] = 1;
    ORDINALS[DownloadingState.DOWNLOADING.ordinal()] = 2;
    ORDINALS[DownloadingState.DOWNLOADED.ordinal()] = 3;
  }
}
