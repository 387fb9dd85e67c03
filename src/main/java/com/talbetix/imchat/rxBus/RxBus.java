package com.talbetix.imchat.rxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

// Written from its callers (the chat kit's own class, missing from the tree).
/** The chat views' event bus: Events by type (1 message, 2 view) and code, observed on the main thread. */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final Subject<Events<?>, Events<?>> bus = new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static RxBus getInstance() {
        return instance;
    }

    public void send(int type, int code, Object content) {
        Events<Object> events = Events.setContent(content);
        events.type = type;
        events.code = code;
        bus.onNext(events);
    }

    public Observable<Events<?>> toObserverable(final int type) {
        return bus.filter(new Func1<Events<?>, Boolean>() {
            @Override
            public Boolean call(Events<?> events) {
                return events.type == type;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
