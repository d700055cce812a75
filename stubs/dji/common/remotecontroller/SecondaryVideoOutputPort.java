// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.remotecontroller;

public enum SecondaryVideoOutputPort {
    HDMI, SDI;

    public int value() { return ordinal(); }
}
