/*
 * Runs one RtcmManager session on a HandlerThread. Every callback, whether an RtcmSnippet, a
 * status string or a snapshot, goes into one blocking queue, and next() drains that queue in
 * arrival order. The returned frame is checked field by field: bits reads big-endian bit fields
 * and crc24q recomputes the trailing checksum. The two snapshots fall before and after
 * removeUpdates.
 */
package com.qx.wz.dj.rtcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Drives RtcmManager end to end through Ndk and the native stand-in (stubs/native, built into
 * target/native): init, request updates, a GGA answered with an RTCM 1005 message and a status,
 * snapshots, stop, close. Also the library's example: it prints every callback.
 */
@RunWith(RtcmManagerTest.NativeRunner.class)
@Config(application = Application.class)
public class RtcmManagerTest {

    /** Robolectric turns native methods into no-ops: Ndk is left as compiled so its libraries bind. */
    public static class NativeRunner extends RobolectricTestRunner {
        public NativeRunner(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentClass(Ndk.class.getName()).build();
        }
    }

    private final BlockingQueue<Object> callbacks = new LinkedBlockingQueue<>();

    private Object next() throws InterruptedException {
        // poll gives null after five seconds, so a missing callback fails on the assert instead of
        // hanging the test.
        Object callback = callbacks.poll(5, TimeUnit.SECONDS);
        System.out.println("callback: " + callback);
        assertNotNull("no callback", callback);
        return callback;
    }

    private static long bits(byte[] b, int start, int length) {
        long v = 0;
        // Bit i lies in byte i / 8 at 7 - i % 8 from the right, most significant first. The byte's
        // sign extension never reaches the single bit that & 1 keeps. Example: bits(b, 0, 8) on a
        // first byte of 0xD3 gives 211.
        for (int i = start; i < start + length; i++) v = v << 1 | (b[i / 8] >> (7 - i % 8) & 1);
        return v;
    }

    private static long crc24q(byte[] b, int n) {
        long crc = 0;
        for (int i = 0; i < n; i++) {
            // & 0xFF keeps a negative byte to eight bits, which then fill bits 16 to 23.
            crc ^= (b[i] & 0xFF) << 16;
            for (int k = 0; k < 8; k++) if (((crc <<= 1) & 0x1000000) != 0) crc ^= 0x1864CFB;
        }
        return crc;
    }

    @Test
    public void ggaIsAnsweredWithRtcm() throws Exception {
        HandlerThread thread = new HandlerThread("rtcm-callbacks");
        thread.start();
        RtcmListener listener = new RtcmListener() {
            @Override
            public void onRtcmChanged(RtcmSnippet rtcm) {
                callbacks.add(rtcm);
            }

            @Override
            public void onStatusChanged(int code, String message) {
                callbacks.add(code + " " + message);
            }
        };
        SnapshotListener snapshots = callbacks::add;
        RtcmManager manager = RtcmManager.getInstance();
        manager.init(new RtcmOptions.Builder().setContext(RuntimeEnvironment.getApplication())
                .setDsk("dsk").setDss("dss").setDeviceType("rover").setDeviceId("SN42").build());
        manager.requestUpdatesOn(listener, thread.getLooper());
        // the account and init statuses come before it if the listener is added by then
        while (!"3 started".equals(next())) ;

        // 0° S 90° W, 100 m above the ellipsoid: ECEF (0, -6378237 m, 0)
        manager.sendGga("$GPGGA,120000.00,0000.0000,S,09000.0000,W,4,12,0.8,100.0,M,0.0,M,,*47");
        RtcmSnippet rtcm = (RtcmSnippet) next();
        // A snippet is a window into a larger buffer, so only the bytes from offset to offset +
        // count form the frame.
        byte[] b = Arrays.copyOfRange(rtcm.getBuffer(), rtcm.getOffset(), rtcm.getOffset() + rtcm.getCount());
        assertEquals(0xD3, b[0] & 0xFF);
        // Three header bytes plus three checksum bytes make 6, so the 10-bit length at bits 14 to
        // 23 counts the bytes between them.
        assertEquals(b.length - 6, bits(b, 14, 10));
        assertEquals(bits(b, 8 * b.length - 24, 24), crc24q(b, b.length - 3));
        assertEquals(1005, bits(b, 24, 12));
        assertEquals(0, bits(b, 58, 38));
        // Shifting 26 left and then right copies bit 37 into the upper bits of the long, which
        // makes the 38-bit field signed. -6378237 m appears as -63782370000, ten thousand units
        // per metre.
        assertEquals(-63782370000L, bits(b, 98, 38) << 26 >> 26);
        assertEquals(0, bits(b, 138, 38));
        assertEquals("6 RTCM 1005 sent for GGA 1", next());

        manager.requestSnapshotOn(snapshots, thread.getLooper());
        assertEquals(Arrays.asList("SN42", "rover", "started", "1"), next());
        manager.removeUpdates(listener);
        manager.requestSnapshotOn(snapshots, thread.getLooper());
        // Only the state changes after removeUpdates; the id, the type and the last field match
        // the earlier snapshot.
        assertEquals(Arrays.asList("SN42", "rover", "stopped", "1"), next());
        manager.close();
    }
}
