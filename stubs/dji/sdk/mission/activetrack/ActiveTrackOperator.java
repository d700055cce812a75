// Stand-in for the DJI Mobile SDK: ActiveTrack on the simulated aircraft. The simulated world's target
// stands still where it was drawn, so the aircraft holds its position while following it.
package dji.sdk.mission.activetrack;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;
import dji.common.flightcontroller.FlightMode;
import dji.common.mission.activetrack.ActiveTrackMission;
import dji.common.mission.activetrack.ActiveTrackMissionEvent;
import dji.common.mission.activetrack.ActiveTrackMode;
import dji.common.mission.activetrack.ActiveTrackState;
import dji.common.mission.activetrack.ActiveTrackTargetState;
import dji.common.mission.activetrack.ActiveTrackTrackingState;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.sdk.sim.Sim;

/**
 * Starting the mission hovers the aircraft and sets ACTIVE_TRACK mode, and the spotlight modes
 * give camera-only following. Each Sim tick then sends listeners a high-confidence event on the
 * mission's target rectangle. Tracking stops by itself once the aircraft is no longer flying.
 */
public class ActiveTrackOperator {
    private final List<ActiveTrackMissionOperatorListener> listeners = new ArrayList<>();
    private ActiveTrackState state = ActiveTrackState.IDLE;
    private ActiveTrackMission mission;

    public ActiveTrackOperator() { Sim.tickers.add(this::tick); }

    public ActiveTrackState getCurrentState() { return state; }

    public void addListener(ActiveTrackMissionOperatorListener l) { listeners.add(l); }

    public void removeAllListeners() { listeners.clear(); }

    public void startTracking(ActiveTrackMission m, CompletionCallback<DJIError> cb) {
        boolean ok = state == ActiveTrackState.IDLE && Sim.flying() && m.isValid();
        if (ok) {
            mission = m;
            Sim.hover();
            Sim.mode = FlightMode.ACTIVE_TRACK;
            boolean spotlight = m.getMode() == ActiveTrackMode.SPOTLIGHT || m.getMode() == ActiveTrackMode.SPOTLIGHT_PRO;
            state = spotlight ? ActiveTrackState.ONLY_CAMERA_FOLLOWING : ActiveTrackState.AIRCRAFT_FOLLOWING;
        }
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    public void stopTracking(CompletionCallback<DJIError> cb) {
        state = ActiveTrackState.IDLE;
        mission = null;
        if (Sim.mode == FlightMode.ACTIVE_TRACK) Sim.mode = FlightMode.GPS_ATTI;
        Sim.done(cb, null);
    }

    public void setRetreatEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("RetreatEnabled", on, cb); }

    private void tick() {
        if (state != ActiveTrackState.IDLE && !Sim.flying()) stopTracking(null);
        if (state == ActiveTrackState.IDLE) return;
        ActiveTrackMissionEvent e = new ActiveTrackMissionEvent(state, new ActiveTrackTrackingState(ActiveTrackTargetState.TRACKING_WITH_HIGH_CONFIDENCE, mission.getTargetRect()), null);
        for (ActiveTrackMissionOperatorListener l : new ArrayList<>(listeners)) l.onUpdate(e);
    }
}
