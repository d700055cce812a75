/*
 * Wraps a listener with a Handler on a given looper, so postStatus and postData can be called from
 * any thread while the listener runs on that looper's thread. onStatus and onData do nothing here,
 * and subclasses override them.
 */
package com.qx.wz.dj.rtcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers status and data callbacks to a listener on the given looper.
 */
public class ListenerHandler<Listener, Data> implements Handler.Callback {
    private static final int MSG_STATUS = 1;
    private static final int MSG_DATA = 2;

    Handler handler;
    Listener listener;

    public ListenerHandler(Listener listener, Looper looper) {
        handler = new Handler(looper, this);
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * The code travels in arg1 and the text in obj.
     */
    protected void postStatus(int code, String message) {
        Message.obtain(handler, MSG_STATUS, code, 0, message)
                .sendToTarget();
    }

    protected void postData(Data data) {
        Message.obtain(handler, MSG_DATA, data).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STATUS:
                String message = Utils.asString(msg.obj);
                onStatus(msg.arg1, message);
                break;
            case MSG_DATA:
                onData((Data) msg.obj);
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing by
        // default.
        return false;
    }

    protected void onStatus(int code, String message) {

    }

    protected void onData(Data data) {

    }
}
