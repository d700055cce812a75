package com.qx.wz.dj.rtcm;

import java.util.List;

/**
 * Listener to receive planning info
 */

public interface SnapshotListener {

    /**
     * Called on the looper of the SnapshotHandler that wraps this listener.
     */
    void onSnapshot(List<Object> list);
}
