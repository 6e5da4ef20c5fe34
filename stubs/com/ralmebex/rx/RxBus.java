// Stand-in for the maker's library com.ralmebex: a process-wide event bus on RxJava 2; every accessor gives the same bus.
package com.ralmebex.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus of() {
        return INSTANCE;
    }

    /** Delivers the event to every current subscriber of its type; a null event is dropped. */
    public void post(Object event) {
        if (event != null) bus.onNext(event);
    }

    public void send(Object event) {
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return toObservable(eventType).toFlowable(BackpressureStrategy.BUFFER);
    }
}
