// Stand-in for the DJI Mobile SDK: aircraft LED settings.
package dji.common.flightcontroller;

/**
 * This stub keeps only the front LEDs; the DJI class also covers the rear and status lights.
 */
public class LEDsSettings {
    private final boolean front;

    private LEDsSettings(boolean front) { this.front = front; }

    public boolean areFrontLEDsOn() { return front; }

    @Override public boolean equals(Object o) { return o instanceof LEDsSettings && ((LEDsSettings) o).front == front; }

    @Override public int hashCode() { return front ? 1 : 0; }

    public static class Builder {
        private boolean front;

        public Builder frontLEDsOn(boolean on) { front = on; return this; }

        public LEDsSettings build() { return new LEDsSettings(front); }
    }
}
