// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller;

public enum ConnectionFailSafeBehavior {
    HOVER, LANDING, GO_HOME;

    public int value() { return ordinal(); }
}
