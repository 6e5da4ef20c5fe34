/*
 * A single process-wide subject passes each posted object on to the current subscribers, and each
 * subscriber picks its events by class.
 */
package com.belvodex.syh.helper;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus (RxJava 1): whatever is posted reaches every subscriber of its type.
 */
public class RxBusHelper {

    private static volatile RxBusHelper instance;
    /**
     * Serialized, so post may be called from several threads; a PublishSubject delivers only the
     * events posted after a subscriber joins.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBusHelper getInstance() {
        if (instance == null) {
            synchronized (RxBusHelper.class) {
                if (instance == null) {
                    instance = new RxBusHelper();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType filters with an instance check, so subclasses of eventType are delivered too.
        return bus.ofType(eventType);
    }
}
