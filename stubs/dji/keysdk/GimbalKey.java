// Stand-in for the DJI Mobile SDK: keys of the gimbal.
package dji.keysdk;

import dji.common.error.DJIError;
import dji.common.gimbal.Rotation;
import dji.sdk.sim.Sim;

public class GimbalKey extends DJIKey {
    public static final String ATTITUDE_IN_DEGREES = "AttitudeInDegrees", ROLL_FINE_TUNE_IN_DEGREES = "RollFineTuneInDegrees", ROTATE = "Rotate";

    private GimbalKey(String param) { super(param, 0, null); }

    public static GimbalKey create(String param) { return new GimbalKey(param); }

    @Override protected Object live() {
        if (param.equals(ATTITUDE_IN_DEGREES)) return Sim.aircraft.getGimbal().attitude();
        return param.equals(ROTATE) ? Sim.aircraft.getGimbal().lastRotation() : SETTING;
    }

    @Override protected DJIError act(Object... args) {
        if (!param.equals(ROTATE) || args.length == 0 || !(args[0] instanceof Rotation)) return DJIError.COMMON_PARAM_ILLEGAL;
        Sim.aircraft.getGimbal().rotate((Rotation) args[0], null);
        return null;
    }
}
