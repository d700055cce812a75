// Stand-in for the DJI Mobile SDK: the common part of the simulated waypoint operators. It flies the
// aircraft through the points (lat, lng, alt, speed; speed 0 = mission speed) and lets the operator
// act at each point.
package dji.sdk.mission;

import dji.common.camera.SettingsDefinitions.CameraMode;
import dji.common.flightcontroller.FlightMode;
import dji.common.gimbal.Rotation;
import dji.sdk.camera.Camera;
import dji.sdk.sim.Sim;

/**
 * Drives subclasses through the points in order: each arrival calls arrived, whose proceed
 * callback starts the next point, and passing the last point calls finished. The run counter makes
 * callbacks from an ended or restarted route do nothing, and held is copied into Sim.hold after
 * each new flyTo so a pause survives moving on.
 */
public abstract class Route {
    protected double[][] points = new double[0][];
    protected float speed;
    protected int target = -1;
    protected boolean reached, flying, held;
    private int run;

    protected Route() { Sim.tickers.add(this::tick); }

    protected void begin(float autoSpeed, boolean exitOnLinkLoss) {
        speed = autoSpeed;
        Sim.keepMissionOnLinkLoss = !exitOnLinkLoss;
        run++;
        flying = true;
        held = false;
        go(0);
    }

    private void go(int i) {
        if (i >= points.length) {
            flying = Sim.keepMissionOnLinkLoss = false;
            finished();
            return;
        }
        target = i;
        reached = false;
        double[] p = points[i];
        int r = run;
        Sim.flyTo(p[0], p[1], p[2], p[3] > 0 ? p[3] : speed, () -> {
            if (r != run) return;
            reached = true;
            arrived(i, () -> { if (r == run) go(i + 1); });
        });
        Sim.hold = held;
    }

    /** True when something else (return home, landing, fail-safe) took the aircraft off the route. */
    protected boolean interrupted() {
        return flying && (Sim.goingHome() || Sim.mode == FlightMode.AUTO_LANDING || !reached && !held && !Sim.moving());
    }

    protected void hold(boolean on) { Sim.hold = held = on; }

    protected void end() {
        run++;
        flying = held = Sim.keepMissionOnLinkLoss = false;
        if (!Sim.goingHome() && Sim.mode != FlightMode.AUTO_LANDING) Sim.hover();
    }

    protected void changeSpeed(float s) {
        speed = s;
        if (flying && !reached && points[target][3] == 0) Sim.speed(s);
    }

    /** Runs r after ms unless the route was ended or restarted meanwhile. */
    protected void after(long ms, Runnable r) {
        int g = run;
        Sim.later(ms, () -> { if (g == run) r.run(); });
    }

    protected abstract void arrived(int index, Runnable proceed);

    protected abstract void finished();

    protected void tick() { }

    protected static void shoot() {
        Camera c = Sim.aircraft.getCamera();
        Sim.settings.put("Mode", CameraMode.SHOOT_PHOTO);
        c.startShootPhoto(null);
    }

    protected static void record(boolean on) {
        Camera c = Sim.aircraft.getCamera();
        if (on) {
            Sim.settings.put("Mode", CameraMode.RECORD_VIDEO);
            c.startRecordVideo(null);
        } else c.stopRecordVideo(null);
    }

    protected static void rotateGimbal(Rotation r) { Sim.aircraft.getGimbal().rotate(r, null); }
}
