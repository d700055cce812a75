// Stand-in for the DJI Mobile SDK: runs fetch tasks one per tick, drawing the file's frame at
// thumbnail or preview size.
package dji.sdk.media;

import java.util.LinkedList;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.sdk.sim.Sim;

public class FetchMediaTaskScheduler {
    private final LinkedList<FetchMediaTask> tasks = new LinkedList<>();
    private boolean running;

    FetchMediaTaskScheduler() { Sim.tickers.add(this::tick); }

    public void resume(CompletionCallback<DJIError> cb) {
        running = true;
        Sim.done(cb, null);
    }

    public void moveTaskToNext(FetchMediaTask task) { tasks.addFirst(task); }

    public void removeAllTasks() { tasks.clear(); }

    private void tick() {
        if (!running || tasks.isEmpty()) return;
        FetchMediaTask t = tasks.removeFirst();
        if (!Sim.media.contains(t.file)) {
            t.callback.onUpdate(t.file, t.content, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        if (t.content == FetchMediaTaskContent.THUMBNAIL) t.file.thumbnail = t.file.frame(160, 120);
        else t.file.preview = t.file.frame(960, 720);
        t.callback.onUpdate(t.file, t.content, null);
    }
}
