// Stand-in for the DJI Mobile SDK: the remote controller's buttons and dials.
package dji.common.remotecontroller;

public class HardwareState {
    private final Button shutter, record;

    public HardwareState(Button shutter, Button record) {
        this.shutter = shutter;
        this.record = record;
    }

    public Button getShutterButton() { return shutter; }

    public Button getRecordButton() { return record; }

    public static class Button {
        private final boolean clicked;

        public Button(boolean clicked) { this.clicked = clicked; }

        public boolean isClicked() { return clicked; }

        @Override public boolean equals(Object o) { return o instanceof Button && ((Button) o).clicked == clicked; }

        @Override public int hashCode() { return clicked ? 1 : 0; }
    }

    public static class RightDial {
        private final int value;

        public RightDial(int value) { this.value = value; }

        public int getValue() { return value; }

        @Override public boolean equals(Object o) { return o instanceof RightDial && ((RightDial) o).value == value; }

        @Override public int hashCode() { return value; }
    }

    public enum FlightModeSwitch { ONE, TWO, THREE }

    public interface HardwareStateCallback { void onUpdate(HardwareState state); }
}
