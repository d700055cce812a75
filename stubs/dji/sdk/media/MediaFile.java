// Stand-in for the DJI Mobile SDK: a photo or video on the simulated camera's storage. Its bytes are
// frames drawn from the gimbal pitch at capture time (one JPEG, or one frame per second for a video).
package dji.sdk.media;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.sdk.sim.Frame;
import dji.sdk.sim.Sim;

public class MediaFile {
    private String fileName;
    private MediaType type = MediaType.JPEG;
    private int index;
    private float duration;
    private double pitch;
    private long created = System.currentTimeMillis();
    private SettingsDefinitions.StorageLocation location = SettingsDefinitions.StorageLocation.SDCARD;
    Bitmap thumbnail, preview;
    private byte[] data;
    private boolean stopped;

    public MediaFile() { }

    public MediaFile(int index, MediaType type, float duration, SettingsDefinitions.StorageLocation location) {
        this.index = index;
        this.type = type;
        this.duration = duration;
        this.location = location;
        fileName = String.format(Locale.US, "DJI_%04d.%s", index, type == MediaType.MP4 ? "MP4" : type == MediaType.MOV ? "MOV" : "JPG");
        pitch = Sim.gimbalPitch;
    }

    public String getFileName() { return fileName; }

    public void setFileName(String name) { fileName = name; }

    public MediaType getMediaType() { return type; }

    public int getIndex() { return index; }

    public float getDurationInSeconds() { return duration; }

    public SettingsDefinitions.StorageLocation getStorageLocation() { return location; }

    public String getTimeCreated() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(created)); }

    public Bitmap getThumbnail() { return thumbnail; }

    public Bitmap getPreview() { return preview; }

    Bitmap frame(int w, int h) { return Frame.render(w, h, pitch); }

    synchronized byte[] data() {
        if (data == null) {
            // A video's bytes are a single JPEG repeated once per second of duration, not an MP4
            // or MOV container as a real camera's file would be.
            int frames = type == MediaType.MOV || type == MediaType.MP4 ? Math.max(1, (int) duration) : 1;
            byte[] one = Frame.jpeg(640, 480, pitch);
            data = new byte[one.length * frames];
            for (int i = 0; i < frames; i++) System.arraycopy(one, 0, data, i * one.length, one.length);
        }
        return data;
    }

    /** Copies the file into a folder (under its own name when name is null), 64 KB per tick. */
    public void fetchFileData(File dir, String name, DownloadListener<String> listener) {
        stopped = false;
        Sim.post(() -> {
            listener.onStart();
            File target = new File(dir, name != null ? name : fileName);
            byte[] bytes = data();
            try {
                dir.mkdirs();
                FileOutputStream out = new FileOutputStream(target);
                copy(out, bytes, 0, dir, listener);
            } catch (IOException e) {
                listener.onFailure(new DJIError(e.getMessage()));
            }
        });
    }

    private void copy(FileOutputStream out, byte[] bytes, int done, File dir, DownloadListener<String> listener) {
        try {
            if (stopped || !Sim.connected) {
                out.close();
                listener.onFailure(stopped ? DJIError.COMMON_EXECUTION_FAILED : DJIError.COMMON_DISCONNECTED);
                return;
            }
            int n = Math.min(65536, bytes.length - done);
            out.write(bytes, done, n);
            listener.onRealtimeDataUpdate(Arrays.copyOfRange(bytes, done, done + n), done, done + n == bytes.length);
            listener.onProgress(bytes.length, done + n);
            listener.onRateUpdate(bytes.length, done + n, n);
            if (done + n < bytes.length) Sim.later(100, () -> copy(out, bytes, done + n, dir, listener));
            else {
                out.close();
                listener.onSuccess(dir.getPath());
            }
        } catch (IOException e) {
            listener.onFailure(new DJIError(e.getMessage()));
        }
    }

    public void stopFetchingFileData(CompletionCallback<DJIError> cb) {
        stopped = true;
        Sim.done(cb, null);
    }

    public enum MediaType {
        JPEG, RAW_DNG, TIFF, MOV, MP4, PANORAMA, SHALLOW_FOCUS
    }

    public enum VideoPlaybackStatus { STOPPED, PLAYING, PAUSED }

    public interface Callback { void onNewFile(MediaFile file); }
}
