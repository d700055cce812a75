package com.qx.wz.dj.rtcm;

import java.util.List;

public class SnapshotHandler extends ListenerHandler<SnapshotListener, List<Object>> {
    /**
     * Forwards the snapshot list to the listener after the base no-op hook.
     */
    @Override
    protected void onData(List<Object> data) {
        super.onData(data);
        listener.onSnapshot(data);
    }

    protected SnapshotHandler() {
        super(null, null);
    }
}
