/*
 * Runs the RTCM service on one looper. Requests from RtcmManager and callbacks from the native
 * layer both arrive as messages, and the callback handles them one at a time. The service
 * registers itself with Ndk for RTCM, status and snapshot callbacks, re-posts each callback as a
 * message, and fans it out to per-listener handlers that deliver on their own loopers. State moves
 * to idle on init, to ready when a listener arrives and the native side starts, to pause when the
 * last listener leaves, and to close on close.
 */
package com.qx.wz.dj.rtcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RtcmServiceManager继承listener添加监听即可进行wz sdk初始化操作
 */

public class RtcmServiceManager implements RtcmListener, DjiSensorMonitor, SnapshotListener {

    private android.os.Handler handler;
    private Map<RtcmListener, RtcmListenerHandler> rtcmListeners;
    private Map<DjiSensorMonitor, StatusHandler> statusListeners;
    private Map<SnapshotListener, SnapshotHandler> snapshotListeners;

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any Throwable from a branch is logged and swallowed, so the looper keeps handling
            // later messages. Examples are a ClassCastException from a mismatched obj, or a
            // NullPointerException from null options or a null policy.
            try {
                switch (msg.what) {
                    case What.TYPE_INIT:
                        init((RtcmOptions) msg.obj);
                        break;
                    case What.TYPE_REMOVE_LISTENER:
                        removeListener(msg.obj);
                        break;
                    case What.TYPE_STATUS:
                        dispatchStatus(msg.arg1, Utils.asString(msg.obj));
                        break;
                    case What.TYPE_RTCM_SNIPPET:
                        dispatchRtcm((RtcmSnippet) msg.obj);
                        break;
                    case What.TYPE_GGA:
                        sendGga((String) msg.obj);
                        break;
                    case What.TYPE_LISTEN:
                        addListener(msg.obj);
                        break;
                    case What.TYPE_CLOSE:
                        close();
                        break;
                    case What.TYPE_STATUS2:
                        dispatchStatusToListeners(msg.arg1, Utils.asString(msg.obj));
                        break;
                    case What.TYPE_SET_ACTIVE_ACCOUNT:
                        Logger.log("RtcmServiceManager", "Active account is not supported!");
                        break;
                    case What.TYPE_PREPARE_START:
                        prepareStart();
                        break;
                    case What.TYPE_RESET_DSK:
                        applyOptions((RtcmOptions) msg.obj);
                        break;
                    case What.TYPE_LISTEN_SNAPSHOT:
                        addSnapshotListener((SnapshotHandler) msg.obj);
                        break;
                    case What.TYPE_RESUME:
                        Ndk.getInstance().resume();
                        break;
                    case What.TYPE_SNAPSHOT:
                        List<Object> list = (List<Object>) msg.obj;
                        dispatchSnapshot(list);
                        break;
                    case What.TYPE_SET_COORDINATE_SYSTEM:
                        int type = (int) msg.obj;
                        Ndk.getInstance().setCoordinateSystem(type);
                        break;
                    case What.TYPE_SET_AUTH_RETRY_POLICY:
                        AuthRetryPolicy policy = (AuthRetryPolicy) msg.obj;
                        Ndk.getInstance().authRetrySet(policy.count, policy.interval);
                        break;
                    case What.TYPE_CLEAR_AUTH_RETRY_POLICY:
                        Ndk.getInstance().authRetryClear();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                Logger.logError(e, "RtcmServiceManager", "crash");
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Unlike RtcmManager.postMessage, this does not drop pending messages of the same type, so
     * every request is delivered.
     */
    public void postMessage(int type, Object data) {
        Message.obtain(handler, type, data).sendToTarget();
    }


    private RtcmOptions options;

    public RtcmServiceManager(Looper looper) {//构造方法用来获取初始handler
        handler = new android.os.Handler(looper, callback);
        rtcmListeners = new HashMap<>();
        statusListeners = new HashMap<>();
        snapshotListeners = new HashMap<>();
        // Each new instance replaces the previous one as Ndk's single listener of each kind, so
        // only the latest service receives native callbacks.
        Ndk.getInstance().addStatusListener(this);
        Ndk.getInstance().addRtcmListener(this);
        Ndk.getInstance().addSnapshotListener(this);

    }

    private boolean isNativeLoaded() {
        return Ndk.getInstance().getLoadError() == null;
    }

    /**
     * Status -1, carrying the load error text, goes through the normal status path to the options
     * listener and to every RTCM listener.
     */
    private void reportLoadError() {
        if (!isNativeLoaded()) {
            onStatusChanged(-1, Ndk.getInstance().getLoadError());
        }
    }

    /**
     * Starts at 0, outside the Const range, so addListener rejects requests and sendGga drops GGA
     * until init sets STATE_IDLE.
     */
    private int state;

    private void prepareStart() {
        // nothing to prepare
    }

    private interface Const {
        int STATE_IDLE = 1;
        int STATE_READY = 2;
        int STATE_PAUSE = 3;
        int STATE_CLOSE = 4;
    }

    public void addListener(Object data) {
        // Accepts requests only after init and before close, that is, while idle, ready or paused.
        if (state >= Const.STATE_IDLE && state <= Const.STATE_PAUSE) {
            RtcmListenerHandler listener = null;
            if (data instanceof RtcmListenerHandler) {
                listener = (RtcmListenerHandler) data;
            }
            if (listener != null) {
                // The size check runs before the put, so a map of 20 still accepts one more. The
                // map holds at most 21 listeners, and later additions are dropped without notice.
                if (rtcmListeners.size() <= 20) {
                    rtcmListeners.put(listener.getListener(), listener);
                }
            }
            Logger.log("RtcmServiceManager", "mRtcmListenerMap size:" + rtcmListeners.size());
            // While ready, a further listener only joins the map. From idle or pause, this call
            // starts the native side, even when data was not an RtcmListenerHandler and nothing
            // was added.
            if (state == Const.STATE_READY) {
                return;
            }
            state = Const.STATE_READY;
            prepareStart();
            reportLoadError();
            Ndk.getInstance().start();//启动N层，监听rtcm数据变化
        } else {
            new RuntimeException("requestUpdates fail, must call init function first").printStackTrace();
        }
    }

    private void addSnapshotListener(SnapshotHandler listener) {
        // Uses the same cap as addListener, so there are at most 21 entries. Each accepted
        // listener triggers a new planQuery, and its result goes to every registered snapshot
        // listener.
        if (snapshotListeners.size() <= 20) {
            snapshotListeners.put(listener.getListener(), listener);
            Ndk.getInstance().planQuery();
        }
    }

    private void applyOptions(RtcmOptions o) {
        options = o;

        // Argument order follows the native signature: deviceId goes in as sensorId, and
        // deviceType goes in as productId.
        Ndk.getInstance().settingConifg(options.getDsk(),
                options.getDss(), options.getDeviceId(), options.getDeviceType());

    }

    public void init(RtcmOptions o) {
        // A second init while idle only logs. Init after close, or while ready or paused, resets
        // the state to idle. If the libraries did not load, the state still becomes idle, but the
        // options and their listener are not kept.
        if (state == Const.STATE_IDLE) {
            new RuntimeException("already inited").printStackTrace();
            return;
        }
        state = Const.STATE_IDLE;
        if (isNativeLoaded()) {
            applyOptions(o);
            Ndk.getInstance().init(false);
        }

    }

    public void removeListener(Object listener) {
        // Acts only while ready. An RtcmListener argument removes that one key, and an unknown
        // listener changes nothing. Any other argument, including null, clears every listener.
        // Emptying the map pauses the service and stops the native side.
        if (state == Const.STATE_READY) {
            if (listener instanceof RtcmListener) {
                if (rtcmListeners.remove((RtcmListener) listener) == null) {
                    return;
                }
            } else {
                rtcmListeners.clear();
            }
            if (rtcmListeners.size() == 0) {
                state = Const.STATE_PAUSE;
                Ndk.getInstance().stop();
            }
        }
    }

    public void close() {
        if (state != Const.STATE_CLOSE) {
            // From ready, this first clears the listeners and stops the native side; from pause,
            // the native side is already stopped. After close, addListener and sendGga refuse,
            // while init is accepted again.
            if (state != Const.STATE_PAUSE) {
                removeListener(null);
            }
            state = Const.STATE_CLOSE;
            rtcmListeners.clear();
            statusListeners.clear();
            snapshotListeners.clear();
            options = null;
            Ndk.getInstance().cleanup();
        }
    }


    @Override
    public void onStatusChanged(int code, String message) {
        Message.obtain(handler, What.TYPE_STATUS, code, 0, message).sendToTarget();
    }

    @Override
    public void onRtcmChanged(RtcmSnippet rtcm) {
        Message.obtain(handler, What.TYPE_RTCM_SNIPPET, rtcm).sendToTarget();
    }

    @Override
    public void onStatusChanged2(int code, String message) {
        Message.obtain(handler, What.TYPE_STATUS2, code, 0, message).sendToTarget();
    }

    @Override
    public void onSnapshot(List<Object> data) {
        Message.obtain(handler, What.TYPE_SNAPSHOT, data).sendToTarget();
    }

    public void sendGga(String nmea) {
        // GGA is passed on only while ready; when idle, paused or closed it is dropped without
        // notice.
        if (state == Const.STATE_READY) {
            Ndk.getInstance().sendGga(nmea);
        }
    }


    public void dispatchStatusToListeners(int code, String message) {
        for (Map.Entry<DjiSensorMonitor, StatusHandler> entry : statusListeners.entrySet()) {
            entry.getValue().postStatus(code, message);
        }
    }

    /**
     * The options listener is posted each status first, then each map listener. Each handler
     * delivers on its own looper.
     */
    public void dispatchStatus(int code, String message) {
        if (options != null && options.getListener() != null) {
            options.getListener().postStatus(code, message);
        }
        for (Map.Entry<RtcmListener, RtcmListenerHandler> entry : rtcmListeners.entrySet()) {
            entry.getValue().postStatus(code, message);
        }
    }

    private void dispatchSnapshot(List<Object> data) {
        for (Map.Entry<SnapshotListener, SnapshotHandler> entry : snapshotListeners.entrySet()) {
            entry.getValue().postData(data);
        }
    }

    /**
     * The same RtcmSnippet instance goes to every listener, so a change one listener makes to its
     * buffer is seen by the others.
     */
    private void dispatchRtcm(RtcmSnippet rtcm) {
        if (options != null && options.getListener() != null) {
            options.getListener().postData(rtcm);
        }
        for (Map.Entry<RtcmListener, RtcmListenerHandler> entry : rtcmListeners.entrySet()) {
            entry.getValue().postData(rtcm);
        }
    }

    public CoordinateSystem getCoordinateSystem() {
        return Ndk.getInstance().getCoordinateSystem();
    }

    /**
     * These values serve as Message.what codes on both loopers and for RtcmManager's
     * removeMessages, so each must stay unique; declaration order does not matter.
     */
    interface What {
        int TYPE_INIT = 1;
        int TYPE_LISTEN = 2;
        int TYPE_REMOVE_LISTENER = 3;
        int TYPE_GGA = 5;
        int TYPE_CLOSE = 4;
        int TYPE_STATUS = 7;
        int TYPE_STATUS2 = 9;
        int TYPE_RTCM_SNIPPET = 8;
        int TYPE_SET_ACTIVE_ACCOUNT = 6;
        int TYPE_PREPARE_START = 11;
        int TYPE_RESET_DSK = 12;
        int TYPE_LISTEN_SNAPSHOT = 13;
        int TYPE_RESUME = 14;
        int TYPE_SNAPSHOT = 15;
        int TYPE_SET_COORDINATE_SYSTEM = 10;
        int TYPE_SET_AUTH_RETRY_POLICY = 16;
        int TYPE_CLEAR_AUTH_RETRY_POLICY = 17;
    }
}
