// Stand-in for the DJI Mobile SDK: camera errors.
package dji.common.error;

public class DJICameraError extends DJIError {
    public DJICameraError(String description) { super(description); }
}
