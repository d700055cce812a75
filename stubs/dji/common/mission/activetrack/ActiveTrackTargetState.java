// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.activetrack;

public enum ActiveTrackTargetState { UNKNOWN, WAITING_FOR_CONFIRMATION, CANNOT_CONFIRM, TRACKING_WITH_HIGH_CONFIDENCE, TRACKING_WITH_LOW_CONFIDENCE }
