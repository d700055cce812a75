// Stand-in for the DJI Mobile SDK: the V2 waypoint operator as a state machine over the simulated
// aircraft. Actions run on their triggers: on reaching a point, every n metres or seconds from a
// point, or a while after another action; start/stop-fly actions hold the aircraft. An upload fails
// over a link too weak to carry it.
package dji.sdk.mission.waypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dji.common.error.DJIWaypointV2Error;
import dji.common.flightcontroller.FlightMode;
import dji.common.mission.waypointv2.Action.ActionState;
import dji.common.mission.waypointv2.Action.ActionTypes;
import dji.common.mission.waypointv2.Action.ActionUploadEvent;
import dji.common.mission.waypointv2.Action.WaypointActuator;
import dji.common.mission.waypointv2.Action.WaypointTrigger;
import dji.common.mission.waypointv2.Action.WaypointV2Action;
import dji.common.mission.waypointv2.WaypointV2;
import dji.common.mission.waypointv2.WaypointV2ExecutionProgress;
import dji.common.mission.waypointv2.WaypointV2Mission;
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent;
import dji.common.mission.waypointv2.WaypointV2MissionState;
import dji.common.mission.waypointv2.WaypointV2MissionTypes;
import dji.common.mission.waypointv2.WaypointV2MissionUploadEvent;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.mission.Route;
import dji.sdk.sim.Sim;

/**
 * The mission and its actions upload separately: the mission counts one waypoint per tick, as in
 * V1, then uploadWaypointActions replaces the action list and reports READY_TO_EXECUTE after 500
 * ms. On arrival the REACH_POINT actions for that index run, and the Route's proceed callback is
 * parked in pending. proceed releases it only when neither paused nor stopFly is set, so pausing
 * and stop-fly actions both hold the aircraft and let it resume where it stopped. Each action that
 * runs starts the ASSOCIATE actions tied to its id after their waiting time. SIMPLE_INTERVAL
 * actions add up metres or seconds over their interval, taken as at least 0.1, from their start
 * point onward, and fire each time the sum reaches 1. Unlike V1, pausing keeps the state at
 * EXECUTING, and stopMission accepts only that state.
 */
public class WaypointV2MissionOperator extends Route {
    private static final DJIWaypointV2Error FAILED = new DJIWaypointV2Error("Execution failed");
    private final List<WaypointV2MissionOperatorListener> listeners = new ArrayList<>();
    private final List<WaypointV2ActionListener> actionListeners = new ArrayList<>();
    private final Map<WaypointV2Action, Double> progress = new HashMap<>();
    private WaypointV2MissionState state = WaypointV2MissionState.READY_TO_UPLOAD;
    private ActionState actionState = ActionState.READY_TO_UPLOAD;
    private WaypointV2Mission mission;
    private List<WaypointV2Action> actions = new ArrayList<>();
    private int uploaded = -1;
    private boolean paused, stopFly;
    private Runnable pending;

    public WaypointV2MissionState getCurrentState() { return state; }

    public void addWaypointEventListener(WaypointV2MissionOperatorListener l) { listeners.add(l); }

    public void removeWaypointListener(WaypointV2MissionOperatorListener l) { listeners.remove(l); }

    public void addActionListener(WaypointV2ActionListener l) { actionListeners.add(l); }

    public void removeActionListener(WaypointV2ActionListener l) { actionListeners.remove(l); }

    public void loadMission(WaypointV2Mission m, CompletionCallback<DJIWaypointV2Error> cb) {
        DJIWaypointV2Error e = state == WaypointV2MissionState.UPLOADING || state == WaypointV2MissionState.EXECUTING ? FAILED : m.checkParameters();
        if (e == null) {
            mission = m;
            state = WaypointV2MissionState.READY_TO_UPLOAD;
            actionState = ActionState.READY_TO_UPLOAD;
        }
        Sim.done(cb, e);
    }

    public void uploadMission(CompletionCallback<DJIWaypointV2Error> cb) {
        boolean ok = Sim.connected && Sim.aircraft.getAirLink().quality() >= 10 && mission != null && state == WaypointV2MissionState.READY_TO_UPLOAD;
        if (ok) {
            uploaded = 0;
            state = WaypointV2MissionState.UPLOADING;
        }
        Sim.done(cb, ok ? null : FAILED);
    }

    public void uploadWaypointActions(List<WaypointV2Action> list, CompletionCallback<DJIWaypointV2Error> cb) {
        boolean ok = Sim.connected && state == WaypointV2MissionState.READY_TO_EXECUTE;
        if (ok) {
            actions = new ArrayList<>(list);
            actionState = ActionState.UPLOADING;
            report(new ActionUploadEvent(actionState, null));
            Sim.later(500, () -> {
                actionState = ActionState.READY_TO_EXECUTE;
                report(new ActionUploadEvent(actionState, null));
            });
        }
        Sim.done(cb, ok ? null : FAILED);
    }

    public void startMission(CompletionCallback<DJIWaypointV2Error> cb) {
        boolean ok = state == WaypointV2MissionState.READY_TO_EXECUTE && Sim.connected && Sim.gpsLevel() >= 3;
        Sim.done(cb, ok ? null : FAILED);
        if (!ok) return;
        List<WaypointV2> w = mission.getWaypointList();
        points = new double[w.size()][];
        for (int i = 0; i < points.length; i++) {
            WaypointV2 p = w.get(i);
            points[i] = new double[]{p.getCoordinate().getLatitude(), p.getCoordinate().getLongitude(), p.getAltitude(), p.getAutoFlightSpeed()};
        }
        state = WaypointV2MissionState.EXECUTING;
        paused = stopFly = false;
        pending = null;
        progress.clear();
        for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionStart();
        begin(mission.getAutoFlightSpeed(), mission.isExitMissionOnRCSignalLostEnabled());
        Sim.mode = FlightMode.GPS_WAYPOINT;
    }

    public void pauseMission(CompletionCallback<DJIWaypointV2Error> cb) { toggle(false, cb); }

    public void resumeMission(CompletionCallback<DJIWaypointV2Error> cb) { toggle(true, cb); }

    public void stopMission(CompletionCallback<DJIWaypointV2Error> cb) {
        boolean ok = state == WaypointV2MissionState.EXECUTING;
        Sim.done(cb, ok ? null : FAILED);
        if (ok) {
            end();
            done(null);
        }
    }

    public void getAutoFlightSpeed(CompletionCallbackWith<Float> cb) { Sim.give(cb, speed); }

    public void setAutoFlightSpeed(float metresPerSecond, CompletionCallback<DJIWaypointV2Error> cb) {
        boolean ok = mission != null && Math.abs(metresPerSecond) <= mission.getMaxFlightSpeed();
        if (ok) changeSpeed(metresPerSecond);
        Sim.done(cb, ok ? null : new DJIWaypointV2Error("Speed out of range"));
    }

    private void toggle(boolean resume, CompletionCallback<DJIWaypointV2Error> cb) {
        boolean ok = state == WaypointV2MissionState.EXECUTING && paused == resume;
        if (ok) {
            paused = !resume;
            proceed();
        }
        Sim.done(cb, ok ? null : FAILED);
    }

    @Override protected void arrived(int index, Runnable proceed) {
        for (WaypointV2Action a : actions) {
            WaypointTrigger t = a.trigger;
            if (t.type == ActionTypes.ActionTriggerType.REACH_POINT && t.reachPoint.startIndex == index) run(a);
        }
        pending = proceed;
        proceed();
    }

    private void proceed() {
        hold(paused || stopFly);
        if (pending != null && !paused && !stopFly) {
            Runnable p = pending;
            pending = null;
            p.run();
        }
    }

    private void run(WaypointV2Action a) {
        for (WaypointV2ActionListener l : new ArrayList<>(actionListeners)) l.onExecutionStart(a.actionId);
        WaypointActuator x = a.actuator;
        if (x.type == ActionTypes.ActionActuatorType.CAMERA) {
            if (x.camera.type == ActionTypes.CameraOperationType.SHOOT_SINGLE_PHOTO) shoot();
            else record(x.camera.type == ActionTypes.CameraOperationType.START_RECORD_VIDEO);
        } else if (x.type == ActionTypes.ActionActuatorType.GIMBAL) rotateGimbal(x.gimbal.rotation);
        else if (x.aircraft.type == ActionTypes.AircraftControlType.ROTATE_YAW) Sim.heading = x.aircraft.yaw.yawAngle;
        else {
            stopFly = !x.aircraft.fly.startFly;
            proceed();
        }
        for (WaypointV2ActionListener l : new ArrayList<>(actionListeners)) l.onExecutionFinish(a.actionId, null);
        for (WaypointV2Action b : actions) {
            WaypointTrigger t = b.trigger;
            if (t.type == ActionTypes.ActionTriggerType.ASSOCIATE && t.associate.actionId == a.actionId) after((long) (t.associate.waitingTime * 1000), () -> run(b));
        }
    }

    @Override protected void finished() {
        done(null);
        if (mission.getFinishedAction() == WaypointV2MissionTypes.MissionFinishedAction.GO_HOME) Sim.goHome(null);
    }

    private void done(DJIWaypointV2Error error) {
        state = WaypointV2MissionState.READY_TO_UPLOAD;
        if (Sim.flying() && Sim.mode == FlightMode.GPS_WAYPOINT) Sim.mode = FlightMode.GPS_ATTI;
        for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionFinish(error);
    }

    private void report(ActionUploadEvent e) {
        for (WaypointV2ActionListener l : new ArrayList<>(actionListeners)) l.onUploadUpdate(e);
    }

    @Override protected void tick() {
        if (state == WaypointV2MissionState.UPLOADING) {
            if (!Sim.connected) state = WaypointV2MissionState.READY_TO_UPLOAD;
            else if (++uploaded >= mission.getWaypointCount()) state = WaypointV2MissionState.READY_TO_EXECUTE;
            WaypointV2MissionUploadEvent e = new WaypointV2MissionUploadEvent(state, Math.min(uploaded, mission.getWaypointCount()), Sim.connected ? null : FAILED);
            for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onUploadUpdate(e);
        } else if (interrupted()) {
            end();
            done(new DJIWaypointV2Error("Mission interrupted"));
        } else if (state == WaypointV2MissionState.EXECUTING) {
            if (!paused && !stopFly) for (WaypointV2Action a : actions) {
                WaypointTrigger t = a.trigger;
                if (t.type != ActionTypes.ActionTriggerType.SIMPLE_INTERVAL || target < t.interval.startIndex || target == t.interval.startIndex && !reached) continue;
                double step = t.interval.type == ActionTypes.ActionIntervalType.DISTANCE ? Math.hypot(Sim.vx, Sim.vy) * Sim.DT : Sim.DT;
                double done = progress.getOrDefault(a, 0.0) + step / Math.max(0.1, t.interval.interval);
                if (done >= 1) {
                    done -= 1;
                    run(a);
                }
                progress.put(a, done);
            }
            WaypointV2MissionExecutionEvent e = new WaypointV2MissionExecutionEvent(state, new WaypointV2ExecutionProgress(target, points.length, reached), null);
            for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionUpdate(e);
        }
    }
}
