/*
 * Carries one chunk of RTCM bytes and has no Java setters. The valid data is buffer[offset, offset
 * + count); for example, offset 4 and count 10 cover indexes 4 to 13.
 */
package com.qx.wz.dj.rtcm;

import java.util.Arrays;

/**
 * A snippet of rtcm data
 */

public class RtcmSnippet {

    private byte[] buffer;
    private int offset;
    private int count;
    private long createTime;


    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Count of valid bytes
     */
    public int getCount() {
        return count;
    }

    /**
     * Offset of valid bytes
     */
    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        // Prints the whole buffer, including bytes outside the valid range.
        return "RTCMSnippet{" +
                "buffer=" + Arrays.toString(buffer) +
                ", offset=" + offset +
                ", count=" + count +
                ", createTime=" + createTime +
                '}';
    }
}
