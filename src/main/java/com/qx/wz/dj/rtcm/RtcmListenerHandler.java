/*
 * Routes ListenerHandler status and data messages to an RtcmListener's onStatusChanged and
 * onRtcmChanged, running on the handler's looper.
 */
package com.qx.wz.dj.rtcm;

import android.os.Looper;

/**
 * ListenerHandler for {@link RtcmListener}
 */

public class RtcmListenerHandler extends ListenerHandler<RtcmListener, RtcmSnippet> {

    public RtcmListenerHandler(RtcmListener listener, Looper looper) {
        super(listener, looper);
    }

    @Override
    public void onStatus(int code, String msg) {
        listener.onStatusChanged(code, msg);
    }

    @Override
    protected void onData(RtcmSnippet data) {
        super.onData(data);
        listener.onRtcmChanged(data);
    }


}
