// Stand-in for the DJI Mobile SDK: the remote controller's battery.
package dji.common.remotecontroller;

public class BatteryState {
    private final int percent, mah;

    public BatteryState(double percent, int capacity) {
        this.percent = (int) Math.ceil(percent);
        this.mah = (int) (capacity * percent / 100);
    }

    public int getRemainingChargeInPercent() { return percent; }

    public int getRemainingChargeInmAh() { return mah; }

    @Override public boolean equals(Object o) { return o instanceof BatteryState && ((BatteryState) o).mah == mah; }

    @Override public int hashCode() { return mah; }
}
