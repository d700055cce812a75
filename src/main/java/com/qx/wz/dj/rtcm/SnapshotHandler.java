/*
 * Delivers each planning-info list posted through postData to a SnapshotListener's onSnapshot, on
 * the handler's looper.
 */
package com.qx.wz.dj.rtcm;

import android.os.Looper;

import java.util.List;

public class SnapshotHandler extends ListenerHandler<SnapshotListener, List<Object>> {
    @Override
    protected void onData(List<Object> data) {
        super.onData(data);
        listener.onSnapshot(data);
    }

    protected SnapshotHandler(SnapshotListener listener, Looper looper) {
        super(listener, looper);
    }
}
