// Stand-in for the DJI Mobile SDK: keys of a flight battery.
package dji.keysdk;

import dji.common.battery.PairingState;
import dji.sdk.sim.Sim;

public class BatteryKey extends DJIKey {
    public static final String CHARGE_REMAINING_IN_PERCENT = "ChargeRemainingInPercent", PAIRING_STATE = "PairingState";

    private BatteryKey(String param, int index) { super(param, index, null); }

    public static BatteryKey create(String param) { return new BatteryKey(param, 0); }

    public static BatteryKey create(String param, int index) { return new BatteryKey(param, index); }

    @Override protected Object live() {
        int count = Sim.aircraft.getBatteries().size();
        if (param.equals(PAIRING_STATE)) return count > 1 ? PairingState.PAIRED : PairingState.UNKNOWN;
        if (param.equals(CHARGE_REMAINING_IN_PERCENT)) return index < count ? (int) Math.ceil(Sim.battery[index]) : null;
        return SETTING;
    }
}
