// Stand-in for the aircraft's camera image: a plain frame drawn from the simulated gimbal pitch
// (sky above the horizon, ground below), used for the live view, shots, thumbnails and the histogram.
package dji.sdk.sim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

public final class Frame {
    public static final int SKY = Color.rgb(120, 170, 230), GROUND = Color.rgb(90, 120, 60);

    /** Share of the frame above the horizon for a gimbal pitch (0 = level, -90 = straight down). */
    public static double sky(double pitch) { return Math.max(0, Math.min(1, 0.5 + pitch / 90)); }

    public static Bitmap render(int w, int h, double pitch) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(GROUND);
        Paint p = new Paint();
        p.setColor(SKY);
        c.drawRect(0, 0, w, (float) (h * sky(pitch)), p);
        return b;
    }

    public static byte[] jpeg(int w, int h, double pitch) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        render(w, h, pitch).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Luminance histogram (256 bins) of the frame at this pitch. */
    public static short[] histogram(double pitch) {
        short[] bins = new short[256];
        double sky = sky(pitch);
        bins[luma(SKY)] += (short) (sky * 1000);
        bins[luma(GROUND)] += (short) ((1 - sky) * 1000);
        return bins;
    }

    private static int luma(int c) { return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000; }

    private Frame() { }
}
