package com.qx.wz.dj.rtcm;

/**
 * RTCM listener of {@link RtcmManager}
 */

public interface RtcmListener {

    /**
     * <p>called when {@link RtcmSnippet} are received</p>
     *
     * @param rtcm the rtcm snippet
     */
    public void onRtcmChanged(RtcmSnippet rtcm);

    /**
     *
     * @param code    状态码
     * @param message 参考code描述
     */
    public void onStatusChanged(int code, String message);
}
