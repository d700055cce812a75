// Stand-in for the UX SDK's event bus: widgets post UI events, the app subscribes by type.
package dji.common.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class UXSDKEventBus {
    private static final UXSDKEventBus INSTANCE = new UXSDKEventBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static UXSDKEventBus getInstance() { return INSTANCE; }

    public void post(Object event) { bus.onNext(event); }

    public <T> Observable<T> register(Class<T> type) { return bus.ofType(type); }
}
