/*
 * Maps each remote-controller button action to a small positive case number, so a switch over
 * ProfessionalRC.ButtonAction can branch on a dense int instead of on the enum itself. The table
 * is filled once, when the class is first loaded, and is read by indexing it with a constant's
 * ordinal.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import dji.common.remotecontroller.ProfessionalRC;

public final class ButtonActionSwitchMap {
    /**
     * The array is sized by the enum's constant count, so every ordinal is a valid index.
     * Constants not assigned below keep the int default 0, which none of the assigned numbers use.
     * Example: indexing with GimbalCenter.ordinal() yields 2.
     */
    public static final int[] $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction = new int[ProfessionalRC.ButtonAction.values().length];

    static {
        // Numbers run from 1 through 18 in assignment order, whatever the ordinals are. Each
        // ordinal is looked up when the class loads, so the enum's declaration order in the
        // library does not change which number an action gets.
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.NOT_DEFINED.ordinal()] = 1;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.GimbalCenter.ordinal()] = 2;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.MapSwitch.ordinal()] = 3;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.ClearRoute.ordinal()] = 4;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.ForeArm.ordinal()] = 5;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.RESET_FPV_GIMBAL.ordinal()] = 6;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.LiveViewExpand.ordinal()] = 7;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.QUICK_SPIN.ordinal()] = 8;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.AFMF.ordinal()] = 9;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.Focus.ordinal()] = 10;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.Histogram.ordinal()] = 11;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.GimbalYaw.ordinal()] = 12;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.TOGGLE_LANDING_GEAR.ordinal()] = 13;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.CloseFrontAss.ordinal()] = 14;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.CUSTOM101.ordinal()] = 15;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.CUSTOM102.ordinal()] = 16;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.UpdateHomeDrone.ordinal()] = 17;
        $SwitchMap$dji$common$remotecontroller$ProfessionalRC$ButtonAction[ProfessionalRC.ButtonAction.UpdateHomeRC.ordinal()] = 18;
    }
}
