// Stand-in for the DJI Mobile SDK: waypoint V2 mission errors.
package dji.common.error;

public class DJIWaypointV2Error extends DJIError {
    public DJIWaypointV2Error(String description) { super(description); }
}
