package com.velladex.groundcontrol.dji.util;

import dji.common.remotecontroller.RCMode;

/**
 * Maps each {@link RCMode} ordinal to a switch case index.
 */
public final class RcModeSwitchMap {
    /**
     * Sized by the enum so every ordinal is a valid index; any entry not set below stays 0.
     */
    public static final int[] $SwitchMap$dji$common$remotecontroller$RCMode = new int[RCMode.values().length];

    static {
        $SwitchMap$dji$common$remotecontroller$RCMode[RCMode.MASTER.ordinal()] = 1;
        $SwitchMap$dji$common$remotecontroller$RCMode[RCMode.SLAVE.ordinal()] = 2;
    }
}
