/*
 * Guards one shared object with a reentrant read-write lock and hands it to callbacks while the
 * lock is held. Many read callbacks may run at once; a write callback runs alone.
 */
package com.briritor.common.foundation;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 线程安全执行对象
 * 使用读写锁保护多个线程访问的数据
 * 这个线程安全对象支持锁定对象读和写，来保护不同的线程执行
 *
 */
public final class SafeLock<T> {

  /**
   * 锁定的回调定义
   */
  public static interface Callback<T> {

    /**
     * 锁定时将触发的回调
     * @param object 被锁定的对象
     */
    void call(final T object);
  }

  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  private final T object;

  public SafeLock(final T object) {
    super();
    this.object = object;
  }

  public void read(final Callback<T> callback) {
    lock.readLock().lock();
    try {
      callback.call(this.object);
    }
    finally {
      lock.readLock().unlock();
    }
  }

  /**
   * The lock is released in finally, even if the callback throws.
   */
  public void write(final Callback<T> callback) {
    lock.writeLock().lock();
    try {
      callback.call(this.object);
    }
    finally {
      lock.writeLock().unlock();
    }
  }
}
