// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller;

public enum GoHomeExecutionState { NOT_EXECUTING, TURN_DIRECTION_TO_HOME_POINT, GO_UP_TO_HEIGHT, AUTO_FLY_TO_HOME_POINT, GO_DOWN_TO_GROUND, BRAKING, BYPASSING, COMPLETED, UNKNOWN }
