// Stand-in for the Play-services Task: an already-complete result, delivered to listeners on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final T result;

    public Task(T result) { this.result = result; }

    /**
     * Always complete and never failed here, unlike a real Task.
     */
    public boolean isComplete() { return true; }
    public T getResult() { return result; }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(result));
        return this;
    }
}
