// Stand-in for the DJI Mobile SDK: keys of the remote controller.
package dji.keysdk;

import dji.common.remotecontroller.BatteryState;
import dji.common.remotecontroller.HardwareState;
import dji.sdk.sim.Sim;

public class RemoteControllerKey extends DJIKey {
    public static final String AIRCRAFT_CUSTOM_MAPPING = "AircraftCustomMapping", BATTERY_STATE = "BatteryState", CUSTOM_BUTTON_1 = "CustomButton1",
            CUSTOM_BUTTON_2 = "CustomButton2", CUSTOM_BUTTON_TAGS = "CustomButtonTags", FLIGHT_MODE_SWITCH_POSITION = "FlightModeSwitchPosition",
            LEFT_DIAL = "LeftDial", RIGHT_DIAL = "RightDial";

    private RemoteControllerKey(String param) { super(param, 0, null); }

    public static RemoteControllerKey create(String param) { return new RemoteControllerKey(param); }

    @Override protected Object live() {
        switch (param) {
            case BATTERY_STATE: return new BatteryState(Sim.rcBattery, 6000);
            case CUSTOM_BUTTON_1: return new HardwareState.Button(Sim.aircraft.getRemoteController().pressed("C1"));
            case CUSTOM_BUTTON_2: return new HardwareState.Button(Sim.aircraft.getRemoteController().pressed("C2"));
            default: return SETTING;
        }
    }
}
