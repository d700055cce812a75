/*
 * Carries credentials, device identity and an optional listener for initialising or reconfiguring
 * the RTCM service; it has no setters and is built through Builder. Builder setters validate each
 * value as it is set, and build checks that every required value was set at all.
 * RtcmServiceManager passes dsk, dss, deviceId and deviceType to the native configuration, and
 * posts status and RTCM data to the listener.
 */
package com.qx.wz.dj.rtcm;

import android.content.Context;
import android.os.Looper;

/**
 * Options used to init RtcmManager
 */

public final class RtcmOptions {

    /**
     * Optional; when it is null, RtcmServiceManager skips it while dispatching status and RTCM
     * data.
     */
    private RtcmListenerHandler listener;

    private String dss;//dss
    private String dsk;//dsk
    private String deviceType;//产品型号
    private String deviceId;//产品序列号

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDsk() {
        return dsk;
    }

    public String getDss() {
        return dss;
    }


    RtcmListenerHandler getListener() {
        return listener;
    }

    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash form, so the init and resetDsk log lines
        // never show the credentials or device fields.
        return super.toString();
    }

    private RtcmOptions(Builder builder) {
        Context context = builder.context;
        dss = builder.dss;
        dsk = builder.dsk;
        deviceType = builder.deviceType;
        deviceId = builder.deviceId;
        listener = builder.listener;
    }

    public static class Builder {
        private RtcmListenerHandler listener;
        private Context context;
        private String dss;
        private String dsk;
        private String deviceType;
        private String deviceId;

        public RtcmOptions build() {
            // Setters reject bad values when called, but a field that is never set stays null.
            // These checks catch that case, so a builder missing any of these five values throws
            // NullPointerException here. The listener is not required.
            Preconditions.checkNotNull(context, "context == null");
            Preconditions.checkNotNull(dss, "mDss == null");
            Preconditions.checkNotNull(dsk, "mDsk == null");
            Preconditions.checkNotNull(deviceType, "mDeviceType == null");
            Preconditions.checkNotNull(deviceId, "mDeviceId == null");
            return new RtcmOptions(this);
        }

        /**
         * Stores the application context of the given context.
         */
        public Builder setContext(Context context) {
            Preconditions.checkNotNull(context, "context == null");
            this.context = context.getApplicationContext();
            return this;
        }

        /**
         * Device ID
         */
        public Builder setDeviceId(String deviceId) {
            TextChecks.checkNotBlank(deviceId, "deviceId is blank");
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Device Type
         */
        public Builder setDeviceType(String deviceType) {
            TextChecks.checkNotBlank(deviceType, "deviceType is blank");
            this.deviceType = deviceType;
            return this;
        }

        /**
         * DSK
         */
        public Builder setDsk(String dsk) {
            TextChecks.checkNotBlank(dsk, "dsk is blank");
            this.dsk = dsk;
            return this;
        }

        /**
         * DSS
         */
        public Builder setDss(String dss) {
            TextChecks.checkNotBlank(dss, "dss is blank");
            this.dss = dss;
            return this;
        }

        /**
         * Sets a listener to receive the signal in the main looper.
         */
        public Builder setListener(RtcmListener listener) {
            return setListenerOn(listener, null);
        }

        /**
         * Sets a listener to receive the signal in the specified looper.
         *
         * @param listener the listener to listen
         * @param looper   the looper for callback. If null, take main
         *                 looper
         */
        public Builder setListenerOn(RtcmListener listener, Looper looper) {
            // A null listener is ignored and leaves any earlier one in place. Each non-null call
            // wraps the listener in a new handler bound to the looper, replacing the previous
            // handler.
            if (Preconditions.isNotNull(listener)) {
                this.listener = new RtcmListenerHandler(listener, Utils.orMainLooper(looper));
            }
            return this;
        }
    }
}
