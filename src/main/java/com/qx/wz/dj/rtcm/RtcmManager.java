package com.qx.wz.dj.rtcm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The manager of RTCM service
 */
public final class RtcmManager {

    private static RtcmManager instance;
    private Looper looper;
    private Handler handler;

    /**
     * 单实例
     */
    public static RtcmManager getInstance() {
        if (instance == null) {
            synchronized (RtcmManager.class) {
                if (instance == null) {
                    instance = new RtcmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Guards service, which is written on the qx-rtcm thread and read from callers' threads
     * through getService.
     */
    private Object lock = new Object();
    RtcmServiceManager service;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The service is created lazily on the first init so that later messages have a target.
            if (msg.what == RtcmServiceManager.What.TYPE_INIT) {
                synchronized (lock) {
                    if (service == null) {
                        service = new RtcmServiceManager(looper);
                    }
                }
            }
            // Every message, including init and close, is forwarded to the service's handler on
            // the same looper.
            dispatchMessage(msg.what, msg.obj);
            // After forwarding, the service is dropped, so a later init creates a fresh service.
            if (msg.what == RtcmServiceManager.What.TYPE_CLOSE) {
                synchronized (lock) {
                    service = null;
                }
            }
            return false;
        }
    };

    private RtcmManager() {
        // All work runs on one dedicated thread, so messages are handled in the order they were
        // posted.
        HandlerThread ht = new HandlerThread("qx-rtcm");
        ht.start();
        looper = ht.getLooper();

        handler = new Handler(looper, callback);
        Logger.log("QxRtcmManger", "structure");
    }

    private RtcmServiceManager getService() {
        synchronized (lock) {
            return service;
        }
    }

    /**
     * Removing pending messages of the same type first coalesces bursts so only the latest call of
     * each kind, other than listener changes, is delivered. For example, if two sendGga calls
     * arrive while the first is still queued, only the second is sent.
     */
    private void postMessage(int type, Object data) {
        if (type != RtcmServiceManager.What.TYPE_LISTEN
                && type != RtcmServiceManager.What.TYPE_REMOVE_LISTENER
                && type != RtcmServiceManager.What.TYPE_LISTEN_SNAPSHOT) {
            handler.removeMessages(type);
        }
        Message.obtain(handler, type, data).sendToTarget();
    }

    private void dispatchMessage(int type, Object data) {

        RtcmServiceManager s = getService();
        if (s != null) {
            s.postMessage(type, data);
        } else {
            // Before init, messages are dropped with a printed stack trace instead of throwing.
            new RuntimeException("must call init function first").printStackTrace();
        }
    }


    /**
     * 清除自定义的接入策略
     */
    public void clearAuthRetryPolicy() {
        Logger.log("QxRtcmManger", "clearAuthRetryPolicy");
        postMessage(RtcmServiceManager.What.TYPE_CLEAR_AUTH_RETRY_POLICY, null);
    }

    /**
     * Stop RTCM service, source of rtcm will be closed.
     */
    public void close() {
        Logger.log("QxRtcmManger", "close");
        postMessage(RtcmServiceManager.What.TYPE_CLOSE, null);
    }

    /**
     * 获取当前的坐标系
     *
     * @return 坐标系
     */
    public CoordinateSystem getCoordinateSystem() {
        // Queried synchronously on the caller's thread, not through the handler. Returns null
        // before init or after close.
        CoordinateSystem c = null;
        RtcmServiceManager s = getService();
        if (s != null) {
            c = s.getCoordinateSystem();
        }
        Logger.log("QxRtcmManger", "getCoordinateSystem");
        return c;
    }

    public void init(RtcmOptions option) {
        // Null options are reported by a printed stack trace and ignored, not thrown.
        if (option == null) {
            new NullPointerException("option is null").printStackTrace();
        } else {
            Logger.log("QxRtcmManger", "init option:" + option.toString());
            postMessage(RtcmServiceManager.What.TYPE_INIT, option);
        }
    }

    /**
     * Remove a listener; the RTCM source stops when no listener is left.
     */
    public void removeUpdates(RtcmListener listener) {
        Logger.log("QxRtcmManger", "removeUpdates");
        // A null listener reaches the service as a non-RtcmListener and clears every listener.
        postMessage(RtcmServiceManager.What.TYPE_REMOVE_LISTENER, listener);
    }

    /**
     * Request rtcm service with a {@link RtcmListener},
     * source of rtcm will be opened, if it has not been boot before.
     * <p>
     * The rtcm received is stored in the {@link RtcmSnippet},
     * will be posted to the <b>main thread</b>.
     */
    public void requestUpdates(RtcmListener listener) {
        requestUpdatesOn(listener, null);
    }

    /**
     * Access the {@link RtcmSnippet}
     * <p>The rtcm received is stored in the {@link RtcmSnippet},
     * will be posted to the <b>specified looper</b>.
     * <p>
     *
     * @param looper if null, the <b>main looper</b> will be used
     */
    public void requestUpdatesOn(RtcmListener listener, Looper looper) {
        Logger.log("QxRtcmManger", "requestUpdates");
        // A null listener still posts TYPE_LISTEN. The service then only changes state and may
        // start native updates.
        postMessage(RtcmServiceManager.What.TYPE_LISTEN,
                listener != null ? new RtcmListenerHandler(listener,
                        Utils.orMainLooper(looper))
                        : null);
    }

    /**
     * Add a {@link SnapshotListener} and query the planning info; the list of each query is
     * posted to every listener added, on its <b>specified looper</b>.
     *
     * @param looper if null, the <b>main looper</b> will be used
     */
    public void requestSnapshotOn(SnapshotListener listener, Looper looper) {
        Logger.log("QxRtcmManger", "requestSnapshot");
        postMessage(RtcmServiceManager.What.TYPE_LISTEN_SNAPSHOT,
                new SnapshotHandler(listener, Utils.orMainLooper(looper)));
    }

    /**
     * Applies new options, including a new DSK.
     *
     * @param option the new options.
     */
    public void resetDsk(RtcmOptions option) {
        if (option == null) {
            new NullPointerException("option is null").printStackTrace();
        } else {
            Logger.log("QxRtcmManger", "resetDsk option:" + option.toString());

            postMessage(RtcmServiceManager.What.TYPE_RESET_DSK, option);
        }

    }

    /**
     * Send GGA to the RTCM service.
     *
     * @param gga the GGA sentence
     */
    public void sendGga(String gga) {
        if (gga == null) {
            new NullPointerException("gga is null").printStackTrace();
        } else {
            postMessage(RtcmServiceManager.What.TYPE_GGA, gga);
        }
    }

    /**
     * 设置自定义的接入策略
     *
     * @param count    设置的自动重连次数(重试次数)
     * @param interval 设置自动重连的时间间隔
     */
    public void setAuthRetryPolicy(int count, int interval) {
        Logger.log("QxRtcmManger", "setAuthRetryPolicy, count:" + count + ", interval:" + interval);
        AuthRetryPolicy policy = new AuthRetryPolicy();
        policy.count = count;
        policy.interval = interval;
        // The values are passed to authRetrySet without any range check.
        postMessage(RtcmServiceManager.What.TYPE_SET_AUTH_RETRY_POLICY, policy);
    }


    /**
     * 请求设置数据上报所使用的坐标系
     *
     * @param type 指定数据上报所使用的坐标系的类型
     */
    public void setCoordinateSystem(int type) {
        Logger.log("QxRtcmManger", "setCoordinateSystem:" + type);
        // The int is autoboxed to an Integer here and unboxed by the service.
        postMessage(RtcmServiceManager.What.TYPE_SET_COORDINATE_SYSTEM, type);
    }
}
