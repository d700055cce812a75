// Stand-in for the DJI Mobile SDK: a flight battery of the simulated aircraft.
package dji.sdk.battery;

import dji.common.battery.BatteryState;
import dji.sdk.base.BaseComponent;
import dji.sdk.sim.Sim;

public class Battery extends BaseComponent {
    private final int capacity, cells;
    private BatteryState.Callback callback;

    public Battery(int index, int capacity, int cells) {
        super(index);
        this.capacity = capacity;
        this.cells = cells;
        Sim.tickers.add(() -> { if (callback != null) callback.onUpdate(state()); });
    }

    public int getNumberOfCells() { return cells; }

    public BatteryState state() { return new BatteryState(Sim.battery[getIndex()], capacity, cells, Sim.motors, ((Number) Sim.setting("NumberOfDischarges")).intValue()); }

    public void setStateCallback(BatteryState.Callback cb) { callback = cb; }
}
