// Stand-in for the DJI Mobile SDK: whether a parameter is supported.
package dji.common.util;

public class DJIParamCapability {
    private final boolean supported;

    public DJIParamCapability(boolean supported) { this.supported = supported; }

    public boolean isSupported() { return supported; }
}
