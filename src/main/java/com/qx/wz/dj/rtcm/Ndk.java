/*
 * Singleton over the native RTCM library. The static block loads "rtcm" and then "artcm_jni", and
 * keeps the text of any failure in loadError, which callers check before initialising the service.
 * The native side reports back through the three listener fields. Each field holds a single
 * listener, and the latest add call replaces it.
 */
package com.qx.wz.dj.rtcm;

import android.util.Log;

/**
 * RTCM message processing from NDK
 */

public class Ndk {

    private static Ndk instance;

    /**
     * static constructor
     */
static {

        try {
            System.loadLibrary("rtcm");
            System.loadLibrary("artcm_jni");
            loadError = null;

        } catch (Throwable e) {

            // A non-null loadError marks the libraries as unavailable; RtcmServiceManager then
            // skips native init and reports the text as status -1.
            loadError = e.toString();

            Log.e("ndk", "artcm_jni.so is not exist,or loadLibrary fail! \n" + e.getMessage());
        }
    }

    /**
     * This field is declared without an initializer, so the value set by the static block above
     * survives. Adding "= null" here would run after the block and erase a recorded load failure.
     */
    private static String loadError;

    /**
     * 构造函数
     */
    private Ndk() {
        // objInit is native, so building the instance depends on the libraries having loaded.
        objInit();
    }

    /**
     * 单实例
     */
    public static Ndk getInstance() {
        if (instance == null) {
            synchronized (Ndk.class) {
                if (instance == null) {
                    instance = new Ndk();
                }
            }
        }
        return instance;
    }

    public String getLoadError() {
        return loadError;
    }


    native public void objInit();

    /**
     * sensorId 传感器ID productId 产品ID
     */
    native public void settingConifg(String dsk, String dss, String sensorId, String productId);

    /**
     * 初始化SDK
     */
    native public void init(boolean test);

    /**
     * 开启服务
     */
    native public void start();

    /**
     * 暂停服务
     */
    native public void stop();

    /**
     * 恢复服务
     */
    native public void resume();

    /**
     * 设置数据上报坐标系
     */
    native public void setCoordinateSystem(int type);
    native public CoordinateSystem getCoordinateSystem();

    /**
     * 上报GGA数据
     */
    native public void sendGga(String gga);

    public native int authRetrySet(int retryTime, int retryTimeInterval);

    public native int authRetryClear();

    /**
     * 释放资源
     */
    native public void cleanup();

    native public void planQuery();

    /**
     * The native side calls these listeners back: rtcm snippets and service status, sensor status,
     * query results. Each add replaces the previous listener.
     */
    private RtcmListener rtcmListener;
    private DjiSensorMonitor statusListener;
    private SnapshotListener snapshotListener;

    /**
     * 添加rtcm监听
     */
    public void addRtcmListener(RtcmListener listener) {
        rtcmListener = listener;
    }

    /**
     * 添加状态监听
     */
    public void addStatusListener(DjiSensorMonitor listener) {
        statusListener = listener;
    }

    /**
     * 添加查询列表监听
     */
    public void addSnapshotListener(SnapshotListener listener) {
        snapshotListener = listener;
    }
}
