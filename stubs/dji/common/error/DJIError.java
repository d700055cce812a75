// Stand-in for the DJI Mobile SDK: an error with a description.
package dji.common.error;

/**
 * This stub carries only a description; the DJI SDK's DJIError also reports an error code.
 */
public class DJIError {
    public static final DJIError COMMON_UNKNOWN = new DJIError("Unknown error");
    public static final DJIError COMMON_UNSUPPORTED = new DJIError("Not supported");
    public static final DJIError COMMON_DISCONNECTED = new DJIError("Not connected");
    public static final DJIError COMMON_PARAM_ILLEGAL = new DJIError("Illegal parameter");
    public static final DJIError COMMON_EXECUTION_FAILED = new DJIError("Execution failed");
    public static final DJIError COMMON_SYSTEM_BUSY = new DJIError("System busy");
    private String description;

    public DJIError(String description) { this.description = description; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    @Override public String toString() { return description; }
}
