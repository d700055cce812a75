// Stand-in for the DJI Mobile SDK: customizable buttons of a professional remote controller.
package dji.common.remotecontroller;

public class ProfessionalRC {
    public enum CustomizableButton { C1, C2 }

    public enum ButtonAction {
        NOT_DEFINED, GimbalCenter, MapSwitch, ClearRoute, ForeArm, RESET_FPV_GIMBAL, LiveViewExpand, QUICK_SPIN, AFMF, Focus,
        Histogram, GimbalYaw, TOGGLE_LANDING_GEAR, CloseFrontAss, CUSTOM101, CUSTOM102, UpdateHomeDrone, UpdateHomeRC, FlyMode, GimbalMode;

        public int value() { return ordinal(); }
    }
}
