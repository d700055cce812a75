// Stand-in for the DJI Mobile SDK: the simulated camera's file list, deletion and video playback.
package dji.sdk.media;

import java.util.ArrayList;
import java.util.List;

import dji.common.camera.SettingsDefinitions.CameraMode;
import dji.common.camera.SettingsDefinitions.StorageLocation;
import dji.common.error.DJICameraError;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWithTwoParam;
import dji.sdk.camera.Camera;
import dji.sdk.sim.Sim;

/**
 * Keeps the file lists and video playback state for one camera, advanced by Sim ticks. A refresh
 * copies the matching entries of Sim.media into that location's list inside Sim.post, so a
 * snapshot stays null until the first refresh of its location. Deletion removes files from
 * Sim.media and from both lists, and reports the files that were not in Sim.media as failed. While
 * playing, each tick moves the position on by Sim.DT and stops at the file's duration. Every
 * status change sends all playback listeners a new VideoPlaybackState, and a newly added file-list
 * listener gets the current state at once.
 */
public class MediaManager {
    private final Camera camera;
    private final FetchMediaTaskScheduler scheduler = new FetchMediaTaskScheduler();
    private final List<FileListStateListener> listListeners = new ArrayList<>();
    private final List<VideoPlaybackStateListener> playbackListeners = new ArrayList<>();
    private FileListState state = FileListState.INCOMPLETE;
    private List<MediaFile> sdCard, internal;
    private MediaFile playing;
    private MediaFile.VideoPlaybackStatus status = MediaFile.VideoPlaybackStatus.STOPPED;
    private float position;

    public MediaManager(Camera camera) {
        this.camera = camera;
        Sim.tickers.add(this::tick);
    }

    public FetchMediaTaskScheduler getScheduler() { return scheduler; }

    public void addUpdateFileListStateListener(FileListStateListener l) {
        listListeners.add(l);
        l.onFileListStateChange(state);
    }

    public void removeFileListStateCallback(FileListStateListener l) { listListeners.remove(l); }

    public void addMediaUpdatedVideoPlaybackStateListener(VideoPlaybackStateListener l) { playbackListeners.add(l); }

    public void removeMediaUpdatedVideoPlaybackStateListener(VideoPlaybackStateListener l) { playbackListeners.remove(l); }

    public void refreshFileListOfStorageLocation(StorageLocation location, CompletionCallback<DJIError> cb) {
        if (camera.mode() != CameraMode.MEDIA_DOWNLOAD || location == StorageLocation.SDCARD && !camera.sdCard()) {
            Sim.done(cb, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        setState(FileListState.SYNCING);
        Sim.post(() -> {
            List<MediaFile> files = new ArrayList<>();
            for (MediaFile f : Sim.media) if (f.getStorageLocation() == location) files.add(f);
            if (location == StorageLocation.SDCARD) sdCard = files;
            else internal = files;
            setState(FileListState.UP_TO_DATE);
            if (cb != null) cb.onResult(null);
        });
    }

    public List<MediaFile> getSDCardFileListSnapshot() { return sdCard == null ? null : new ArrayList<>(sdCard); }

    public List<MediaFile> getInternalStorageFileListSnapshot() { return internal == null ? null : new ArrayList<>(internal); }

    public void deleteFiles(List<MediaFile> files, CompletionCallbackWithTwoParam<List<MediaFile>, DJICameraError> cb) {
        setState(FileListState.DELETING);
        Sim.post(() -> {
            List<MediaFile> failed = new ArrayList<>();
            for (MediaFile f : files) if (!Sim.media.remove(f)) failed.add(f);
            if (sdCard != null) sdCard.removeAll(files);
            if (internal != null) internal.removeAll(files);
            setState(FileListState.UP_TO_DATE);
            if (cb != null) cb.onSuccess(failed, null);
        });
    }

    public void exitMediaDownloading() { scheduler.removeAllTasks(); }

    public boolean isVideoPlaybackSupported() { return true; }

    public void playVideoMediaFile(MediaFile file, CompletionCallback<DJIError> cb) {
        boolean ok = Sim.media.contains(file) && file.getDurationInSeconds() > 0;
        if (ok) {
            playing = file;
            position = 0;
            setStatus(MediaFile.VideoPlaybackStatus.PLAYING);
        }
        Sim.done(cb, ok ? null : DJIError.COMMON_PARAM_ILLEGAL);
    }

    public void pause(CompletionCallback<DJIError> cb) { change(MediaFile.VideoPlaybackStatus.PLAYING, MediaFile.VideoPlaybackStatus.PAUSED, cb); }

    public void resume(CompletionCallback<DJIError> cb) { change(MediaFile.VideoPlaybackStatus.PAUSED, MediaFile.VideoPlaybackStatus.PLAYING, cb); }

    public void stop(CompletionCallback<DJIError> cb) {
        playing = null;
        setStatus(MediaFile.VideoPlaybackStatus.STOPPED);
        Sim.done(cb, null);
    }

    public void moveToPosition(float seconds, CompletionCallback<DJIError> cb) {
        boolean ok = playing != null && seconds >= 0 && seconds <= playing.getDurationInSeconds();
        if (ok) position = seconds;
        Sim.done(cb, ok ? null : DJIError.COMMON_PARAM_ILLEGAL);
    }

    private void change(MediaFile.VideoPlaybackStatus from, MediaFile.VideoPlaybackStatus to, CompletionCallback<DJIError> cb) {
        boolean ok = status == from;
        if (ok) setStatus(to);
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    private void setState(FileListState s) {
        state = s;
        for (FileListStateListener l : new ArrayList<>(listListeners)) l.onFileListStateChange(s);
    }

    private void setStatus(MediaFile.VideoPlaybackStatus s) {
        status = s;
        VideoPlaybackState v = new VideoPlaybackState(s, playing, position);
        for (VideoPlaybackStateListener l : new ArrayList<>(playbackListeners)) l.onUpdate(v);
    }

    private void tick() {
        if (status != MediaFile.VideoPlaybackStatus.PLAYING) return;
        position = (float) Math.min(playing.getDurationInSeconds(), position + Sim.DT);
        if (position >= playing.getDurationInSeconds()) playing = null;
        setStatus(playing == null ? MediaFile.VideoPlaybackStatus.STOPPED : status);
    }

    public enum FileListState { UP_TO_DATE, SYNCING, INCOMPLETE, DELETING }

    public interface FileListStateListener { void onFileListStateChange(FileListState state); }

    public interface VideoPlaybackStateListener { void onUpdate(VideoPlaybackState state); }

    public static class VideoPlaybackState {
        private final MediaFile.VideoPlaybackStatus status;
        private final MediaFile file;
        private final float position;

        VideoPlaybackState(MediaFile.VideoPlaybackStatus status, MediaFile file, float position) {
            this.status = status;
            this.file = file;
            this.position = position;
        }

        public MediaFile.VideoPlaybackStatus getPlaybackStatus() { return status; }

        public MediaFile getPlayingMediaFile() { return file; }

        public float getPlayingPosition() { return position; }
    }
}
