// Stand-in for the DJI Mobile SDK: registration results.
package dji.common.error;

public class DJISDKError extends DJIError {
    public static final DJISDKError REGISTRATION_SUCCESS = new DJISDKError("Registration success");

    public DJISDKError(String description) { super(description); }
}
