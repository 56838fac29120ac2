/*
 * Process-wide publish/subscribe hub: one lazily created instance wraps a PublishSubject, post
 * pushes objects into it, and toObservable filters the stream by class. Subscribers see only
 * events posted after they subscribe.
 */
package com.cyromex.app.shop.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 进程内事件总线：post 发出的事件交给所有以该类型 toObservable 订阅的一方。
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;

    private RxBus() {
        // SerializedSubject allows post to be called from several threads at once.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    /**
     * 按事件类型订阅
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType matches by instance, so subscribing to a supertype also receives its subclasses.
        return bus.ofType(eventType);
    }
}
