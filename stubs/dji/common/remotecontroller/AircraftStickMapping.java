// Stand-in for the DJI Mobile SDK: what one stick axis controls.
package dji.common.remotecontroller;

public class AircraftStickMapping {
    private final Target target;

    public AircraftStickMapping(Target target) { this.target = target; }

    public Target getMappingTarget() { return target; }

    public enum Target {
        NONE, THROTTLE, YAW, PITCH, ROLL;

        public int value() { return ordinal(); }
    }
}
