// Stand-in for the DJI Mobile SDK: a gimbal rotation command (unset angles keep their axis).
package dji.common.gimbal;

public class Rotation {
    public static final float NO_ROTATION = Float.MAX_VALUE;
    private final RotationMode mode;
    private final float pitch, roll, yaw;
    private final double time;

    private Rotation(Builder b) {
        mode = b.mode;
        pitch = b.pitch;
        roll = b.roll;
        yaw = b.yaw;
        time = b.time;
    }

    public RotationMode getMode() { return mode; }

    public float getPitch() { return pitch; }

    public float getRoll() { return roll; }

    public float getYaw() { return yaw; }

    public double getTime() { return time; }

    public static class Builder {
        private RotationMode mode = RotationMode.ABSOLUTE_ANGLE;
        private float pitch = NO_ROTATION, roll = NO_ROTATION, yaw = NO_ROTATION;
        private double time = 1;

        public Builder mode(RotationMode m) { mode = m; return this; }

        public Builder pitch(float p) { pitch = p; return this; }

        public Builder roll(float r) { roll = r; return this; }

        public Builder yaw(float y) { yaw = y; return this; }

        public Builder time(double t) { time = t; return this; }

        public Rotation build() { return new Rotation(this); }
    }
}
