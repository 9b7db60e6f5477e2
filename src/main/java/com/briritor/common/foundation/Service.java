/*
 * Base for a start/stop service whose work runs on one Handler, either supplied by the caller or a
 * HandlerThread it creates at start. Start-state changes are pushed to subscribed observers, each
 * on its own Handler, and subscribing and unsubscribing are themselves posted to the running
 * Handler so the observer set is changed on that thread. A new observer at once receives the
 * current state. Subclasses put their work in doStart and doStop and use the async/sync helpers to
 * run tasks on the running or another Handler.
 */
package com.briritor.common.foundation;

import android.os.Handler;
import android.os.HandlerThread;

import com.briritor.common.utils.HandlerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定义一个通用服务模型
 * 服务由开始，停止两种状态
 * 服务内部封装了HandlerThread，一般用来处理异步任务
 * 服务支持观察者模式，允许向订阅者通知服务状态的变化
 * 提供了在服务HandlerThread中同步或异步执行运行块
 *
 */
public abstract class Service<S extends Service, O extends Service.Observer<S>> extends Observable<O> {

  public static interface Observer<S extends Service> extends Observable.Observer {

    void onStartChanged(final S service, final boolean start);
  }

  private static final Logger LOG = LoggerFactory.getLogger(Service.class);

  private final String name;
  private int priority = 0;
  private volatile boolean start = false;
  private volatile HandlerThread runningHandlerThread;
  private volatile Handler runningHandler;

  public Service(final String name) {
    this(name, 0);
  }

  public Service(final String name, final int priority) {
    super();
    this.name = name;
    this.priority = priority;
  }

  /**
   * A service built with an external Handler never creates its own thread, and doStop leaves that
   * Handler in place.
   */
  public Service(final String name, final Handler runningHandler) {
    super();
    this.name = name != null ? name : "";
    this.runningHandler = runningHandler;
  }

  public final synchronized void start() {
    if (start) {
      return;
    }
    // A thread is created only when none exists and none was supplied; after a stop that quit it,
    // a later start creates a fresh one.
    if (runningHandlerThread == null && runningHandler == null) {
      runningHandlerThread = new HandlerThread("Service(" + name + ")", priority);
      runningHandlerThread.start();
      runningHandler = new Handler(runningHandlerThread.getLooper());
    }
    // Observers are notified before doStart is posted, so they can see start = true before doStart
    // has run.
    setStart(true);
    asyncOnRunningHandler(new Runnable() {
      public void run() {
        doStart();
      }
    });
  }

  public final synchronized void stop() {
    if (!start) {
      return;
    }
    setStart(false);
    // doStop is run through the synchronous helper on the running Handler, and for a self-created
    // thread it quits that thread.
    syncOnRunningHandler(new Runnable() {
      public void run() {
        doStop();
      }
    });
  }

  @Override
  protected void onDidSubscribe(final Handler observerHandler, final O observer) {
    final boolean start = this.start;
    final Service<S, O> self = this;
    HandlerUtil.asyncOnHandlerThread(observerHandler, new Runnable() {
      public void run() {
        observer.onStartChanged((S) self, start);
      }
    });
  }

  @Override
  public boolean subscribe(final Handler observerHandler, final O observer) {
    if (observer != null) {
      // The return value only tells whether the post was accepted, not whether the observer was
      // new.
      return asyncOnRunningHandler(new Runnable() {
        public void run() {
          Service.super.subscribe(observerHandler, observer);
        }
      });
    }
    return false;
  }

  @Override
  public boolean unsubscribe(final O observer) {
    if (observer != null) {
      return asyncOnRunningHandler(new Runnable() {
        public void run() {
          Service.super.unsubscribe(observer);
        }
      });
    }
    return false;
  }

  protected void doStart() {}

  protected void doStop() {
    // A no-op when reached through stop(), which has already cleared start.
    setStart(false);
    if (runningHandlerThread != null && runningHandler != null) {
      runningHandlerThread.quit();
      runningHandlerThread = null;
      runningHandler = null;
    }
  }

  protected final boolean asyncOnRunningHandler(final Runnable task) {
    return HandlerUtil.asyncOnHandlerThread(runningHandler, task);
  }

  protected final boolean syncOnRunningHandler(final Runnable task) {
    return HandlerUtil.syncOnHandlerThread(runningHandler, task);
  }

  protected final boolean asyncOnSpecifyHandler(final Handler handler, final Runnable task) {
    if (task == null) {
      return false;
    }
    // A null handler and the running Handler itself both route to the running Handler.
    if (handler == null || runningHandler == handler) {
      return asyncOnRunningHandler(task);
    }
    return HandlerUtil.asyncOnHandlerThread(handler, task);
  }

  protected final boolean syncOnSpecifyHandler(final Handler handler, final Runnable task) {
    if (task == null) {
      return false;
    }
    if (handler == null || runningHandler == handler) {
      return syncOnRunningHandler(task);
    }
    return HandlerUtil.syncOnHandlerThread(handler, task);
  }

  protected final void asyncForeachObservers(final ForeachCallback<O> callback) {
    asyncOnRunningHandler(new Runnable() {
      @Override
      public void run() {
        // The observer snapshot is taken on the running Handler, the same thread that applies
        // subscribe and unsubscribe.
        Service.super.foreachObservers(false, callback);
      }
    });
  }

  protected final void syncForeachObservers(final ForeachCallback<O> callback) {
    syncOnRunningHandler(new Runnable() {
      @Override
      public void run() {
        Service.super.foreachObservers(true, callback);
      }
    });
  }

  private void notifyObserversWithStart() {
    // Create a clone of start to avoid concurrency
    final boolean start = this.start;
    final Service<S, O> self = this;
    asyncForeachObservers(new ForeachCallback<O>() {
      @Override
      public void call(O observer) {
        observer.onStartChanged((S) self, start);
      }
    });
  }

  public boolean isStart() {
    return start;
  }

  private void setStart(final boolean start) {
    if (start == this.start) {
      return; // prevent stop ->stop, /start->start
    }
    this.start = start;
    LOG.debug("Service({}), start changed, start = {}", name, start);
    // The value captured in notifyObserversWithStart is what observers receive, even if start
    // flips again before delivery.
    notifyObserversWithStart();
  }

  public Handler getRunningHandler() {
    return runningHandler;
  }

  public String getName() {
    return name;
  }

  public static abstract class ObserverAdapter<S extends Service> extends Observable.ObserverAdapter implements Service.Observer<S> {

    public void onStartChanged(final S service, final boolean start) {}
  }
}
