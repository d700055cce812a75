// Stand-in for the DJI Mobile SDK: SDK start-up steps.
package dji.sdk.sdkmanager;

public enum DJISDKInitEvent { INITIALIZE_COMPLETE }
