package com.qx.wz.dj.rtcm;

/**
 * Auth retry properties
 */

public class AuthRetryPolicy {
    /**
     * Max retry times
     */
    public int count;
    /**
     * Retry interval
     */
    public int interval;
}
