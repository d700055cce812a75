// Stand-in for room-rxjava2's androidx.room.RxRoom (not served): the one call the project's DAOs make.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
