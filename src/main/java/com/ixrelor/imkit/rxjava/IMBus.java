package com.ixrelor.imkit.rxjava;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The IM kit's event bus: events are sent by type and code, observed on the main thread by type. */
public class IMBus {

    private static final IMBus instance = new IMBus();

    private final Subject<IMEvents, IMEvents> bus = new SerializedSubject<>(PublishSubject.<IMEvents>create());
    private final Subject<IMEvents, IMEvents> debounced = new SerializedSubject<>(PublishSubject.<IMEvents>create());

    public static IMBus getInstance() {
        return instance;
    }

    public void send(int type, int code, Object content) {
        bus.onNext(new IMEvents(type, code, content));
    }

    public void debounceSend(int type, int code, Object content) {
        debounced.onNext(new IMEvents(type, code, content));
    }

    /** The debounced events: of a burst, the last one, 300 ms after it. */
    public Observable<IMEvents> debounceObserverable() {
        return debounced.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<IMEvents> toObserverable(final int type) {
        return bus.filter(new Func1<IMEvents, Boolean>() {
            @Override
            public Boolean call(IMEvents events) {
                return events.type == type;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
