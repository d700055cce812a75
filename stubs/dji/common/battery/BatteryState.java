// Stand-in for the DJI Mobile SDK: one simulated flight battery's state.
package dji.common.battery;

public class BatteryState {
    private final int percent, capacity, voltage, current, discharges;
    private final float temperature;

    /**
     * Every reading is derived here from charge and load, while the SDK reports values measured by
     * the battery.
     */
    public BatteryState(double percent, int capacity, int cells, boolean underLoad, int discharges) {
        this.percent = (int) Math.ceil(percent);
        this.capacity = capacity;
        this.voltage = (int) (cells * (3500 + 850 * percent / 100));
        this.current = underLoad ? -10000 : -150;
        this.discharges = discharges;
        this.temperature = (float) (25 + (underLoad ? 10 : 0) + (100 - percent) * 0.1);
    }

    public int getChargeRemainingInPercent() { return percent; }

    public int getChargeRemaining() { return capacity * percent / 100; }

    public int getFullChargeCapacity() { return capacity; }

    public int getVoltage() { return voltage; }

    public int getCurrent() { return current; }

    public float getTemperature() { return temperature; }

    public int getNumberOfDischarges() { return discharges; }

    public int getLifetimeRemaining() { return Math.max(0, 100 - discharges / 4); }

    public interface Callback { void onUpdate(BatteryState state); }
}
