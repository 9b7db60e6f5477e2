/*
 * Process-wide event bus: post pushes any object into one serialized PublishSubject, and
 * toObservable hands subscribers only the events of a given class.
 */
package com.briritor.host.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBusUtil {

    private static volatile RxBusUtil defaultInstance;
    private final Subject<Object> rxBus;

    // PublishSubject只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者
    private RxBusUtil() {
        // toSerialized lets post be called from several threads without breaking the subject's
        // ordering rules.
        rxBus = PublishSubject.create().toSerialized();
    }

    // 单例RxBus
    public static RxBusUtil getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (defaultInstance == null) {
            synchronized (RxBusUtil.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBusUtil();
                }
            }
        }
        return defaultInstance;
    }

    //发送一个新的事件
    public void post(Object object) {
        rxBus.onNext(object);
    }

    //根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return rxBus.ofType(eventType);
    }

    // 是否有订阅者
    public boolean hasObservers() {
        return rxBus.hasObservers();
    }

    public void reset() {
        // The next getInstance builds a new subject, and subscribers of the old one stop receiving
        // posts.
        defaultInstance = null;
    }
}
