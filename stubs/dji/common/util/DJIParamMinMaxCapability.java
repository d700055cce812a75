// Stand-in for the DJI Mobile SDK: a supported parameter with its range.
package dji.common.util;

public class DJIParamMinMaxCapability extends DJIParamCapability {
    private final Number min, max;

    public DJIParamMinMaxCapability(boolean supported, Number min, Number max) {
        super(supported);
        this.min = min;
        this.max = max;
    }

    public Number getMin() { return min; }

    public Number getMax() { return max; }
}
