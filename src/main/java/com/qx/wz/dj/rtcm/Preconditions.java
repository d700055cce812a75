package com.qx.wz.dj.rtcm;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * arguments.
 */
public final class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, String message) {
        // Throws with the caller's message so the missing field is named. Returning the reference
        // allows inline use.
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Returns whether an object reference is not null.
     *
     * @param reference an object reference
     * @return true if {@code reference} is not null
     */
    public static boolean isNotNull(Object reference) {
        return reference != null;
    }
}
