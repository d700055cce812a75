/*
 * Holds two ordinal-indexed lookup tables for secondary video settings. One covers the output
 * port, with HDMI as 1 and SDI as 2. The other covers video format, numbered 1 to 12 from 1080i
 * 60fps through 720p 24fps. Each array is sized from its enum's values(), so any constant not
 * listed keeps 0.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import dji.common.remotecontroller.SecondaryVideoFormat;
import dji.common.remotecontroller.SecondaryVideoOutputPort;

public final class SecondaryVideoSwitchMap {
  public static final int[] $SwitchMap$dji$common$remotecontroller$SecondaryVideoOutputPort =
          new int[SecondaryVideoOutputPort.values().length];
  /**
   * Declared without an initializer and assigned in the static block below. Because it is final,
   * that block is the only place it may be set, and it must be set exactly once.
   */
  public static final int[] $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat;

  static {
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoOutputPort[SecondaryVideoOutputPort.HDMI.ordinal()] = 1;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoOutputPort[SecondaryVideoOutputPort.SDI.ordinal()] = 2;
    // Allocated before its entries are written, since the assignments that follow index into it.
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat = new int[SecondaryVideoFormat.values().length];
    // Formats are numbered with interlaced first, then progressive by falling frame rate, then
    // 720p the same way. For example, RESOLUTION_1080P_30FPS gets 5.
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080I_60FPS.ordinal()] = 1;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080I_50FPS.ordinal()] = 2;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080P_60FPS.ordinal()] = 3;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080P_50FPS.ordinal()] = 4;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080P_30FPS.ordinal()] = 5;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080P_25FPS.ordinal()] = 6;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_1080P_24FPS.ordinal()] = 7;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_720P_60FPS.ordinal()] = 8;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_720P_50FPS.ordinal()] = 9;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_720P_30FPS.ordinal()] = 10;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_720P_25FPS.ordinal()] = 11;
    $SwitchMap$dji$common$remotecontroller$SecondaryVideoFormat[SecondaryVideoFormat.RESOLUTION_720P_24FPS.ordinal()] = 12;
  }
}
