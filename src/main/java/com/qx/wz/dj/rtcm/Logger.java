package com.qx.wz.dj.rtcm;

/**
 * Logger class; logging is currently disabled.
 */
public final class Logger {

    /**
     * Both methods discard their arguments, so log calls have no effect.
     */
    public static void log(String tag, String message) {
    }

    public static void logError(Throwable ex, String tag, Object... message) {
    }
}
