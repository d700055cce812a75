/*
 * Maps DownloadingState ordinals to fixed numbers: NOT_DOWNLOADED 1, DOWNLOADING 2, DOWNLOADED 3.
 * Any constant not listed reads 0.
 */
package com.velladex.groundcontrol.ui.adapter;

public final class DownloadingStateSwitchMap {
  public static final int[] ORDINALS = new int[DownloadingState.values().length];

  static {
    ORDINALS[DownloadingState.NOT_DOWNLOADED.ordinal()] = 1;
    ORDINALS[DownloadingState.DOWNLOADING.ordinal()] = 2;
    ORDINALS[DownloadingState.DOWNLOADED.ordinal()] = 3;
  }
}
