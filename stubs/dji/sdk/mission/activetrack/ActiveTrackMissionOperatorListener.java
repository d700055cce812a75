// Stand-in for the DJI Mobile SDK: listener of the ActiveTrack operator.
package dji.sdk.mission.activetrack;

import dji.common.mission.activetrack.ActiveTrackMissionEvent;

/**
 * Receives one event per Sim tick while tracking.
 */
public interface ActiveTrackMissionOperatorListener { void onUpdate(ActiveTrackMissionEvent event); }
