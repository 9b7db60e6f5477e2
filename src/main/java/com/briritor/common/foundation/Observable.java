package com.briritor.common.foundation;

import android.os.Handler;

import com.briritor.common.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 被观察者
 * 基本组件，用于更简单的Observer模式实现
 * 观察者被订阅，允许通知订阅者
 * 提供线程安全的同步异步方法循环所有观察者
 *
 */
public class Observable<T extends Observable.Observer> {

  /**
   * 观察者的定义，空接口即可
   * 必须实现这个接口来允许订阅
   */
  public static interface Observer { }

  /**
   * Each observer is subscribed at most once and maps to the Handler its callbacks are posted to.
   * All access is guarded by locking this map.
   */
  private final HashMap<T, Handler> observers = new HashMap<>();

  /**
   * 订阅观察者
   * @param observerHandler 观察者的处理程序运行线程
   * @param observer the observer
   * @return <code>true</code>表示订阅成功， <code>false</code>表示订阅失败
   */
  public boolean subscribe(final Handler observerHandler, final T observer) {
    synchronized (observers) {
      if (!observers.containsKey(observer)) {
        // The will/did hooks run while the map lock is held, so they are serialized with every
        // other subscribe and unsubscribe.
        onWillSubscribe(observerHandler, observer);
        observers.put(observer, observerHandler);
        onDidSubscribe(observerHandler, observer);
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
   * 取消订阅观察者
   * @param observer the observer
   * @return <code>true</code>表示取消订阅成功， <code>false</code>表示取消订阅失败
   */
  public boolean unsubscribe(final T observer) {
    synchronized (observers) {
      if (observers.containsKey(observer)) {
        onWillUnsubscribe(observer);
        observers.remove(observer);
        onDidUnsubscribe(observer);
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
   * 取消订阅所有观察者
   */
  public void unsubscribeAll() {
    synchronized (observers) {
      // 遍历副本，避免在遍历中移除元素
      for (final T observer : new ArrayList<>(observers.keySet())) {
        unsubscribe(observer);
      }
    }
  }

  /**
   * 定义循环观察者的方法
   * @param <T> the observer type
   */
  public static interface ForeachCallback<T extends Observable.Observer> {

    /**
     * 循环观察者触发的回调
     * @param observer the observer
     */
    void call(T observer);
  }

  /**
   * 异步循环所有观察者
   * @param callback 定义循环观察者的回调
   */
  public void foreachObservers(final ForeachCallback<T> callback) {
    // The default is asynchronous, so callbacks are posted and this returns without waiting.
    foreachObservers(false, callback);
  }

  /**
   * 同步或异步循环所有观察者
   * @param synchronously 是否为同步方式
   * @param callback 定义循环观察者的回调
   */
  public void foreachObservers(final boolean synchronously, final ForeachCallback<T> callback) {
    final HashMap<T, Handler> snapshot;
    synchronized (observers) {
      // Callbacks run on the copy, outside the lock. An observer removed after this point can
      // still receive the current callback.
      snapshot = (HashMap<T, Handler>) observers.clone();
    }
    for (final Map.Entry<T, Handler> entry : snapshot.entrySet()) {
      final Runnable task = new Runnable() {
        @Override
        public void run() {
          callback.call(entry.getKey());
        }
      };
      if (synchronously) {
        HandlerUtil.syncOnHandlerThread(entry.getValue(), task);
      }
      else {
        HandlerUtil.asyncOnHandlerThread(entry.getValue(), task);
      }
    }
  }

  /**
   * 完成订阅将触发的回调
   * @param observerHandler 观察者的处理程序运行线程
   * @param observer the observer
   */
  protected void onDidSubscribe(final Handler observerHandler, final T observer) {}

  /**
   * 完成取消订阅将触发的回调
   * @param observer the observer
   */
  protected void onDidUnsubscribe(final T observer) {}

  /**
   * 即将订阅触发的回调
   * @param observerHandler 观察者的处理程序运行线程
   * @param observer the observer
   */
  protected void onWillSubscribe(final Handler observerHandler, final T observer) {}

  /**
   * 即将取消订阅触发的回调
   * @param observer the observer
   */
  protected void onWillUnsubscribe(final T observer) {}

  public static abstract class ObserverAdapter implements Observer { }
}
