// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.activetrack;

public enum ActiveTrackMode { TRACE, PROFILE, SPOTLIGHT, SPOTLIGHT_PRO }
