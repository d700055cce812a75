// Stand-in for the DJI Mobile SDK: one diagnostic message of the aircraft.
package dji.sdk.base;

import java.util.List;

public class DJIDiagnostics {
    private final int code;
    private final DJIDiagnosticsType type;
    private final String reason, solution;

    public DJIDiagnostics(int code, DJIDiagnosticsType type, String reason, String solution) {
        this.code = code;
        this.type = type;
        this.reason = reason;
        this.solution = solution;
    }

    public int getCode() { return code; }

    public DJIDiagnosticsType getType() { return type; }

    public String getReason() { return reason; }

    public String getSolution() { return solution; }

    @Override public boolean equals(Object o) { return o instanceof DJIDiagnostics && ((DJIDiagnostics) o).code == code; }

    @Override public int hashCode() { return code; }

    public enum DJIDiagnosticsType {
        BATTERY(1), FLIGHT_CONTROLLER(2), CAMERA(3), GIMBAL(4);
        private final int value;

        DJIDiagnosticsType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public interface DiagnosticsInformationCallback { void onUpdate(List<DJIDiagnostics> diagnostics); }
}
