// Stand-in for the DJI Mobile SDK: flies the simulated aircraft to the nearest point of the circle,
// then orbits the hotpoint at the mission's angular velocity, heading towards it.
package dji.sdk.mission.hotpoint;

import dji.common.error.DJIError;
import dji.common.flightcontroller.FlightMode;
import dji.common.mission.hotpoint.HotpointMission;
import dji.common.mission.hotpoint.HotpointMissionState;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.sim.Sim;

/**
 * startMission measures the aircraft's bearing from the hotpoint with a flat metres-per-degree
 * approximation, then flies at 5 m/s to the point of the circle on that bearing. Only once it
 * arrives does each tick advance the angle by the angular velocity times Sim.DT. That tick sets
 * position and velocity directly and turns the heading back towards the centre. Pausing sets
 * Sim.hold, and the mission stops once the aircraft is no longer flying.
 */
public class HotpointMissionOperator {
    private HotpointMissionState state = HotpointMissionState.READY_TO_EXECUTE;
    private HotpointMission mission;
    private double angle, radius;
    private boolean orbiting;

    public HotpointMissionOperator() { Sim.tickers.add(this::tick); }

    public static void getMaxAngularVelocityForRadius(double radius, CompletionCallbackWith<Float> cb) {
        if (radius < 5 || radius > 500) Sim.fail(cb, DJIError.COMMON_PARAM_ILLEGAL);
        else Sim.give(cb, HotpointMission.maxAngularVelocity(radius));
    }

    public HotpointMissionState getCurrentState() { return state; }

    public void startMission(HotpointMission m, CompletionCallback<DJIError> cb) {
        DJIError e = state != HotpointMissionState.READY_TO_EXECUTE ? DJIError.COMMON_SYSTEM_BUSY : !Sim.flying() ? DJIError.COMMON_EXECUTION_FAILED : m.checkParameters();
        Sim.done(cb, e);
        if (e != null) return;
        mission = m;
        radius = m.getRadius();
        double lat = m.getHotpoint().getLatitude(), lng = m.getHotpoint().getLongitude();
        double n = (Sim.lat - lat) * Sim.M_PER_DEG, east = (Sim.lng - lng) * Sim.M_PER_DEG * Math.cos(Math.toRadians(lat));
        angle = Math.atan2(east, n);
        state = HotpointMissionState.EXECUTING;
        Sim.mode = FlightMode.GPS_HOT_POINT;
        orbiting = false;
        double[] p = point();
        Sim.flyTo(p[0], p[1], m.getAltitude(), 5, () -> orbiting = true);
    }

    public void pause(CompletionCallback<DJIError> cb) { toggle(HotpointMissionState.EXECUTING, HotpointMissionState.EXECUTION_PAUSED, cb); }

    public void resume(CompletionCallback<DJIError> cb) { toggle(HotpointMissionState.EXECUTION_PAUSED, HotpointMissionState.EXECUTING, cb); }

    public void stop(CompletionCallback<DJIError> cb) {
        boolean ok = state != HotpointMissionState.READY_TO_EXECUTE;
        if (ok) {
            state = HotpointMissionState.READY_TO_EXECUTE;
            orbiting = false;
            Sim.hover();
            Sim.mode = FlightMode.GPS_ATTI;
        }
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    public void setAngularVelocity(float degreesPerSecond, CompletionCallback<DJIError> cb) {
        boolean ok = mission != null && Math.abs(degreesPerSecond) <= HotpointMission.maxAngularVelocity(radius);
        if (ok) mission.setAngularVelocity(degreesPerSecond);
        Sim.done(cb, ok ? null : DJIError.COMMON_PARAM_ILLEGAL);
    }

    private void toggle(HotpointMissionState from, HotpointMissionState to, CompletionCallback<DJIError> cb) {
        boolean ok = state == from;
        if (ok) {
            state = to;
            Sim.hold = to == HotpointMissionState.EXECUTION_PAUSED;
        }
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    private double[] point() {
        double lat = mission.getHotpoint().getLatitude(), lng = mission.getHotpoint().getLongitude();
        return new double[]{lat + radius * Math.cos(angle) / Sim.M_PER_DEG, lng + radius * Math.sin(angle) / (Sim.M_PER_DEG * Math.cos(Math.toRadians(lat)))};
    }

    private void tick() {
        if (state == HotpointMissionState.EXECUTING && !Sim.flying()) stop(null);
        if (!orbiting || state != HotpointMissionState.EXECUTING) return;
        double oldLat = Sim.lat, oldLng = Sim.lng;
        angle += Math.toRadians(mission.getAngularVelocity()) * Sim.DT;
        double[] p = point();
        Sim.lat = p[0];
        Sim.lng = p[1];
        Sim.vx = (p[0] - oldLat) * Sim.M_PER_DEG / Sim.DT;
        Sim.vy = (p[1] - oldLng) * Sim.M_PER_DEG * Math.cos(Math.toRadians(p[0])) / Sim.DT;
        Sim.heading = Math.toDegrees(angle) + 180;
        if (Sim.heading > 180) Sim.heading -= 360;
    }
}
