// Stand-in for the DJI Mobile SDK: the V1 waypoint operator as a state machine over the simulated
// aircraft: load checks, upload sends one waypoint per tick, start flies the waypoints at the mission
// speed, runs their actions and photo intervals, then the finished action. An upload fails over a
// link too weak to carry it.
package dji.sdk.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;
import dji.common.flightcontroller.FlightMode;
import dji.common.gimbal.Rotation;
import dji.common.mission.waypoint.Waypoint;
import dji.common.mission.waypoint.WaypointAction;
import dji.common.mission.waypoint.WaypointExecutionProgress;
import dji.common.mission.waypoint.WaypointMission;
import dji.common.mission.waypoint.WaypointMissionExecutionEvent;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointMissionState;
import dji.common.mission.waypoint.WaypointMissionUploadEvent;
import dji.common.mission.waypoint.WaypointUploadProgress;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.sdk.mission.Route;
import dji.sdk.sim.Sim;

/**
 * Mission state moves from READY_TO_UPLOAD through UPLOADING, READY_TO_EXECUTE and EXECUTING, and
 * goes back to READY_TO_UPLOAD when the route ends, is stopped or is interrupted; previous is kept
 * for the events. Upload needs a link quality of at least 10, and each tick then counts one
 * waypoint, dropping back to READY_TO_UPLOAD if the link is lost. At each waypoint the gimbal
 * pitch is applied and the point's actions run one after another about a second apart, repeated
 * actionRepeatTimes times but at least once; STAY waits its own parameter in milliseconds instead.
 * Between points, photos come from a fractional counter that reaches 1 once per distance or time
 * interval of the point just left.
 */
public class WaypointMissionOperator extends Route {
    private final List<WaypointMissionOperatorListener> listeners = new ArrayList<>();
    private WaypointMissionState state = WaypointMissionState.READY_TO_UPLOAD, previous;
    private WaypointMission mission;
    private int uploaded = -1;
    private double sinceShot;

    public WaypointMissionState getCurrentState() { return state; }

    public void addListener(WaypointMissionOperatorListener l) { listeners.add(l); }

    public void removeListener(WaypointMissionOperatorListener l) { listeners.remove(l); }

    public DJIError loadMission(WaypointMission m) {
        if (state != WaypointMissionState.READY_TO_UPLOAD && state != WaypointMissionState.READY_TO_EXECUTE) return DJIError.COMMON_SYSTEM_BUSY;
        DJIError e = m.checkParameters();
        if (e == null) {
            mission = m;
            setState(WaypointMissionState.READY_TO_UPLOAD);
        }
        return e;
    }

    public void uploadMission(CompletionCallback<DJIError> cb) {
        boolean ok = Sim.connected && Sim.aircraft.getAirLink().quality() >= 10 && mission != null && state == WaypointMissionState.READY_TO_UPLOAD;
        if (ok) {
            uploaded = 0;
            setState(WaypointMissionState.UPLOADING);
        }
        Sim.done(cb, ok ? null : Sim.connected ? DJIError.COMMON_EXECUTION_FAILED : DJIError.COMMON_DISCONNECTED);
    }

    public void startMission(CompletionCallback<DJIError> cb) {
        boolean ok = state == WaypointMissionState.READY_TO_EXECUTE && Sim.connected && Sim.gpsLevel() >= 3;
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
        if (!ok) return;
        List<Waypoint> w = mission.getWaypointList();
        points = new double[w.size()][];
        for (int i = 0; i < points.length; i++) {
            Waypoint p = w.get(i);
            points[i] = new double[]{p.coordinate.getLatitude(), p.coordinate.getLongitude(), p.altitude, p.speed};
        }
        setState(WaypointMissionState.EXECUTING);
        sinceShot = 0;
        for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionStart();
        begin(mission.getAutoFlightSpeed(), mission.isExitMissionOnRCSignalLostEnabled());
        Sim.mode = FlightMode.GPS_WAYPOINT;
    }

    public void pauseMission(CompletionCallback<DJIError> cb) { toggle(WaypointMissionState.EXECUTING, WaypointMissionState.EXECUTION_PAUSED, cb); }

    public void resumeMission(CompletionCallback<DJIError> cb) { toggle(WaypointMissionState.EXECUTION_PAUSED, WaypointMissionState.EXECUTING, cb); }

    public void stopMission(CompletionCallback<DJIError> cb) {
        boolean ok = state == WaypointMissionState.EXECUTING || state == WaypointMissionState.EXECUTION_PAUSED;
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
        if (ok) {
            end();
            done(null);
        }
    }

    public void setAutoFlightSpeed(float metresPerSecond, CompletionCallback<DJIError> cb) {
        boolean ok = mission != null && Math.abs(metresPerSecond) <= mission.getMaxFlightSpeed();
        if (ok) changeSpeed(metresPerSecond);
        Sim.done(cb, ok ? null : DJIError.COMMON_PARAM_ILLEGAL);
    }

    private void toggle(WaypointMissionState from, WaypointMissionState to, CompletionCallback<DJIError> cb) {
        boolean ok = state == from;
        if (ok) {
            setState(to);
            hold(to == WaypointMissionState.EXECUTION_PAUSED);
        }
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    @Override protected void arrived(int index, Runnable proceed) {
        Waypoint w = mission.getWaypointList().get(index);
        sinceShot = 0;
        if (mission.isGimbalPitchRotationEnabled()) rotateGimbal(new Rotation.Builder().pitch(w.gimbalPitch).time(1).build());
        List<WaypointAction> actions = new ArrayList<>();
        for (int i = 0; i < Math.max(1, w.actionRepeatTimes); i++) actions.addAll(w.waypointActions);
        act(actions, 0, proceed);
    }

    private void act(List<WaypointAction> actions, int k, Runnable proceed) {
        if (k == actions.size()) {
            proceed.run();
            return;
        }
        WaypointAction a = actions.get(k);
        long wait = 1000;
        switch (a.actionType) {
            case STAY: wait = a.actionParam; break;
            case START_TAKE_PHOTO: shoot(); break;
            case START_RECORD: record(true); break;
            case STOP_RECORD: record(false); break;
            case ROTATE_AIRCRAFT: Sim.heading = a.actionParam; break;
            case GIMBAL_PITCH: rotateGimbal(new Rotation.Builder().pitch(a.actionParam).time(1).build()); break;
        }
        after(wait, () -> act(actions, k + 1, proceed));
    }

    @Override protected void finished() {
        done(null);
        if (mission.getFinishedAction() == WaypointMissionFinishedAction.GO_HOME) Sim.goHome(null);
    }

    private void done(DJIError error) {
        setState(WaypointMissionState.READY_TO_UPLOAD);
        if (Sim.flying() && Sim.mode == FlightMode.GPS_WAYPOINT) Sim.mode = FlightMode.GPS_ATTI;
        for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionFinish(error);
    }

    private void setState(WaypointMissionState s) {
        previous = state;
        state = s;
    }

    @Override protected void tick() {
        if (state == WaypointMissionState.UPLOADING) {
            int total = mission.getWaypointCount();
            if (!Sim.connected) setState(WaypointMissionState.READY_TO_UPLOAD);
            else if (++uploaded >= total) setState(WaypointMissionState.READY_TO_EXECUTE);
            WaypointMissionUploadEvent e = new WaypointMissionUploadEvent(previous, state, new WaypointUploadProgress(Math.min(uploaded, total) - 1, total), Sim.connected ? null : DJIError.COMMON_DISCONNECTED);
            for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onUploadUpdate(e);
        } else if (interrupted()) {
            end();
            done(new DJIError("Mission interrupted"));
        } else if (state == WaypointMissionState.EXECUTING || state == WaypointMissionState.EXECUTION_PAUSED) {
            if (state == WaypointMissionState.EXECUTING && target > 0 && !reached) {
                Waypoint from = mission.getWaypointList().get(target - 1);
                double step = from.shootPhotoDistanceInterval > 0 ? Math.hypot(Sim.vx, Sim.vy) * Sim.DT / from.shootPhotoDistanceInterval
                        : from.shootPhotoTimeInterval > 0 ? Sim.DT / from.shootPhotoTimeInterval : 0;
                if ((sinceShot += step) >= 1) {
                    sinceShot -= 1;
                    shoot();
                }
            }
            WaypointMissionExecutionEvent e = new WaypointMissionExecutionEvent(previous, state, new WaypointExecutionProgress(target, points.length, reached), null);
            for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionUpdate(e);
        }
    }
}
