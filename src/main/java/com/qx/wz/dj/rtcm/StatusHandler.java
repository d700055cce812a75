/*
 * Delivers status posted through postStatus to a DjiSensorMonitor's onStatusChanged2 on the
 * handler's looper; data messages reach the base no-op.
 */
package com.qx.wz.dj.rtcm;

import android.os.Looper;

public class StatusHandler extends ListenerHandler<DjiSensorMonitor, Object> {

    @Override
    protected void onStatus(int code, String message) {
        super.onStatus(code, message);
        listener.onStatusChanged2(code, message);
    }

    protected StatusHandler(DjiSensorMonitor listener, Looper looper) {
        super(listener, looper);
    }
}
