/*
 * Rejects text that is null, empty or only whitespace by throwing IllegalArgumentException with
 * the caller's message, and otherwise returns the same reference.
 */
package com.qx.wz.dj.rtcm;

/**
 * Checks on text arguments, beside {@link Preconditions}.
 */
public final class TextChecks {

    /**
     * Ensures that a text passed as a parameter to the calling method is neither null, empty nor
     * only whitespace.
     *
     * @throws IllegalArgumentException if {@code text} is blank
     */
    public static String checkNotBlank(String text, String message) {
        // The null test comes first so trim() is never called on null; for example "  \t" trims to
        // empty and throws, while " a " passes and is returned untrimmed.
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return text;
    }
}
