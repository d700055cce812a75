/*
 * Holds int tables that turn enum constants into small case numbers. Each array is sized to its
 * enum's constant count and indexed by ordinal, and every constant the static block does not list
 * keeps the default 0.
 */
package com.velladex.groundcontrol.manager;

import dji.sdk.media.FetchMediaTaskContent;

// Ordinal lookup tables for switches over enums.
public final class MediaTaskSwitchMap {
  /**
   * Because it is initialised at declaration, this array already exists when the static block
   * writes into it. The other two arrays are created inside the block.
   */
  public static final int[] $SwitchMap$dji$sdk$media$FetchMediaTaskContent = new int[FetchMediaTaskContent.values().length];
  public static final int[] $SwitchMap$dji$sdk$media$FetchMediaTaskContent$;
  public static final int[] $SwitchMap$com$measure$groundcontrol$manager$AppMediaManager$FileType;

  static {
    $SwitchMap$dji$sdk$media$FetchMediaTaskContent[FetchMediaTaskContent.THUMBNAIL.ordinal()] = 1;
    $SwitchMap$dji$sdk$media$FetchMediaTaskContent[FetchMediaTaskContent.PREVIEW.ordinal()] = 2;
    // A separate array with the same two entries, so writing to one table leaves the other
    // unchanged.
    $SwitchMap$dji$sdk$media$FetchMediaTaskContent$ = new int[FetchMediaTaskContent.values().length];
    $SwitchMap$dji$sdk$media$FetchMediaTaskContent$[FetchMediaTaskContent.THUMBNAIL.ordinal()] = 1;
    $SwitchMap$dji$sdk$media$FetchMediaTaskContent$[FetchMediaTaskContent.PREVIEW.ordinal()] = 2;
    $SwitchMap$com$measure$groundcontrol$manager$AppMediaManager$FileType = new int[AppMediaManager.FileType.values().length];
    // For example, this table at PHOTO.ordinal() holds 2 wherever PHOTO sits in the enum, so the
    // case number survives a reordering of the constants.
    $SwitchMap$com$measure$groundcontrol$manager$AppMediaManager$FileType[AppMediaManager.FileType.ALL.ordinal()] = 1;
    $SwitchMap$com$measure$groundcontrol$manager$AppMediaManager$FileType[AppMediaManager.FileType.PHOTO.ordinal()] = 2;
    $SwitchMap$com$measure$groundcontrol$manager$AppMediaManager$FileType[AppMediaManager.FileType.VIDEO.ordinal()] = 3;
  }
}
