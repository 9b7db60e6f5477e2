/*
 * Routes URL-style strings to registered callbacks through a process-wide instance. Registration
 * splits a URI into scheme, host and path segments and stores callback info at the end of that
 * chain in a tree of nested maps, either as an exact route or as a default route for everything
 * below it. Opening a URL merges its query into the parameters, looks for an exact route and
 * otherwise the deepest default above it, then posts the callback to its handler and reports the
 * Result to a Finish callback on the finish handler. get blocks on a semaphore to turn this
 * asynchronous flow into a return value.
 */
package com.briritor.common.foundation;

import android.net.Uri;
import android.os.Handler;

import com.briritor.common.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 程序内路由的事件总线
 * 单例模式
 * 默认使用唯一URL地址注册，支持不同具体程度的覆盖路由，支持指定路由回调线程，使用不同线程执行耗时工作
 * 支持任意的URI，例如：mvic://vc/xxx?opt=123
 */
public final class RouteBus {

  /**
   * 路由完成回调的定义
   */
  public static interface Finish {

    /**
     * 路由完成触发的回调
     * @param result the result
     */
    void run(final Result result);
  }

  /**
   * 路由回调的定义
   */
  public static interface Callback {

    /**
     * 路由触发的回调
     * @param parameters 参数字典
     * @return the result
     */
    Result call(final Map<String, Object> parameters);
  }

  /**
   * 路由结果 结果为成功或失败，包含响应对象或为null
   */
  public final class Result {

    /**
     * Whether the route callback reported success; opening a URL with no usable route yields
     * false.
     */
    private boolean success;
    private Object value;

    /**
     *
     * @param success 是否成功
     * @param value value对象(可以为null)
     */
    public Result(final boolean success, final Object value) {
      super();
      this.success = success;
      this.value = value;
    }

    /**
     * 获取是否成功
     * @return <code>true</code>表示成功， <code>false</code>表示失败
     */
    public boolean isSuccess() {
      return success;
    }

    /**
     * 获取value对象
     * @return value
     */
    public Object getValue() {
      return value;
    }
  }

  private static final Logger LOG = LoggerFactory.getLogger(RouteBus.class);

  /**
   * Reserved keys that live in the same node maps as path segments: the first two hold an exact or
   * a default route's info map at a node, and the last two are the entries inside such an info
   * map.
   */
  private static final String REGISTER_INFO = "@registerInfo@";
  private static final String DEFAULT_INFO = "@defaultInfo@";
  private static final String CALLBACK_HANDLER = "@callbackHandler@";
  private static final String CALLBACK = "@callback@";

  /**
   * Eagerly created instance returned by getShared; all registrations made through it share one
   * route tree.
   */
  private static final RouteBus shared = new RouteBus();
  /**
   * Root of the route tree: each level maps a scheme, host or path segment to a child map, and a
   * node may also carry REGISTER_INFO and DEFAULT_INFO entries. Every read and write synchronizes
   * on this map.
   */
  private final Map<String, Object> routeMap = new HashMap<>();

  /**
   * 获取单例
   * @return 单例
   */
  public static RouteBus getShared() {
    return shared;
  }

  /**
   * 注册路由
   * @param url 注册的路由地址
   * @param callback the callback
   * @return <code>true</code>表示注册成功， <code>false</code>表示注册失败
   */
  public boolean register(final String url, final Callback callback) {
    return register(url, false, null, callback);
  }

  /**
   * 注册路由
   * @param url 注册的路由地址
   * @param callbackHandler 回调线程
   * @param callback the callback
   * @return <code>true</code>表示注册成功， <code>false</code>表示注册失败
   */
  public boolean register(final String url, final Handler callbackHandler, final Callback callback) {
    return register(url, false, callbackHandler, callback);
  }

  /**
   * 取消注册路由
   * @param url 注册的路由地址
   * @return <code>true</code>表示取消注册成功， <code>false</code>表示取消注册失败
   */
  public boolean unregister(final String url) {
    // 要取消注册，需要将callback register为空值
    return register(url, false, null, null);
  }

  /**
   * 注册默认路由
   * @param url 注册的路由地址
   * @param callback the callback
   * @return <code>true</code>表示注册默认路由成功， <code>false</code>表示注册默认路由失败
   */
  public boolean registerDefault(final String url, final Callback callback) {
    return register(url, true, null, callback);
  }

  /**
   * 注册默认路由
   * @param url 注册的路由地址
   * @param callbackHandler 回调线程
   * @param callback the callback
   * @return <code>true</code>表示注册默认路由成功， <code>false</code>表示注册默认路由失败
   */
  public boolean registerDefault(final String url, final Handler callbackHandler, final Callback callback) {
    return register(url, true, callbackHandler, callback);
  }

  /**
   * 取消注册默认路由
   * @param url 注册的路由地址
   * @return <code>true</code>表示取消注册默认路由成功， <code>false</code>表示取消注册默认路由失败
   */
  public boolean unregisterDefault(final String url) {
    // 要取消注册，需要将callback register为空值
    return register(url, true, null, null);
  }

  // 路由注册主要实现
  private boolean register(final String url, final boolean toDefault, final Handler callbackHandler, final Callback callback) {
    // 生成路由匹配的Uri
    final Uri uri = generateUri(url, !toDefault);
    // Exact routes need a scheme and a host; default routes (checkHost false) need only a scheme,
    // so a bare scheme can hold a default for everything under it.
    if (uri == null) {
      LOG.debug("Register url address verification failed, url: {}", url);
      return false;
    }
    // 由路由的路径解析的数组来解析路由地址(直到找到唯一路径)，并注册路由的回调
    synchronized (routeMap) {
      // Also reached when unregistering with a null callback, so missing intermediate nodes are
      // still created and true is returned even if nothing was registered.
      appendRegisterInfo(routeMap, parsePath(uri), 0, toDefault, callbackHandler, callback);
    }
    return true;
  }

  // 追加回调信息
  @SuppressWarnings("unchecked")
  private void appendRegisterInfo(final Map<String, Object> node, final ArrayList<String> path, int index,
      final boolean toDefault, final Handler callbackHandler, final Callback callback) {
    // 路径结束，设置或移除回调信息
    if (index >= path.size()) {
      // An exact and a default route can coexist on one node because they use different keys;
      // registering the same URL again replaces the earlier info map.
      final String key = toDefault ? DEFAULT_INFO : REGISTER_INFO;
      if (callback != null) {
        final Map<String, Object> registerInfo = new HashMap<>();
        registerInfo.put(CALLBACK_HANDLER, callbackHandler);
        registerInfo.put(CALLBACK, callback);
        node.put(key, registerInfo);
      }
      else {
        node.remove(key);
      }
      return;
    }
    // 递归到下一级节点
    final String part = path.get(index);
    Map<String, Object> subNode = (Map<String, Object>) node.get(part);
    if (subNode == null) {
      subNode = new HashMap<>();
      node.put(part, subNode);
    }
    appendRegisterInfo(subNode, path, index + 1, toDefault, callbackHandler, callback);
  }

  /**
   * 判断路由是否可用
   * @param url 要判断的路由地址
   * @return <code>true</code>表示可用， <code>false</code>表示不可用
   */
  public boolean canOpen(final String url) {
    // 生成路由信息的Uri
    // 如果Uri为空，返回不可用
    final Uri uri = generateUri(url);
    // Only exact routes are checked, so a URL served just by a default route reports false.
    if (uri == null) {
      return false;
    }
    // 判断可用性
    return registerInfo(uri) != null;
  }

  /**
   * 路由获取同步响应值，这个是同步调用，如果路由在调用这个方法的同一个线程执行，可能会导致死锁
   * @param url 要的路由地址
   * @return 响应对象或为null
   */
  public Object get(final String url) {
    return get(url, null);
  }

  /**
   * 路由获取同步响应值，这个是同步调用，如果路由在调用这个方法的同一个线程执行，可能会导致死锁
   * @param url 要的路由地址
   * @param parameters 参数字典
   * @return 响应对象或为null
   */
  public Object get(final String url, final Map<String, Object> parameters) {
    // A one-element list serves as a mutable holder the anonymous Finish can fill, since captured
    // locals must be effectively final.
    final ArrayList<Result> results = new ArrayList<>();
    // Zero permits: acquireUninterruptibly below waits until the Finish callback releases one,
    // which open schedules on both its success and its failure path.
    final Semaphore semaphore = new Semaphore(0);
    open(url, parameters, null, new Finish() {
      public void run(final Result result) {
        results.add(result);
        semaphore.release();
      }
    });
    semaphore.acquireUninterruptibly();
    // Returns the callback's Result value; the success flag is dropped, so a failure and a null
    // value look the same to the caller.
    return results.get(0).getValue();
  }

  /**
   * 路由异步执行，注册的回调线程执行路由
   * @param url 要的路由地址
   * @param finish 完成异步执行的回调
   */
  public void open(final String url, final Finish finish) {
    open(url, null, null, finish);
  }

  /**
   * 路由异步执行，注册的回调线程执行路由
   * @param url 要的路由地址
   * @param parameters 参数字典
   * @param finish 完成异步执行的回调
   */
  public void open(final String url, final Map<String, Object> parameters, final Finish finish) {
    open(url, parameters, null, finish);
  }

  /**
   * 路由异步执行，指定的线程执行路由完成回调
   * @param url 要的路由地址
   * @param finishHandler 路由完成回调运行线程的处理程序
   * @param finish 完成异步执行的回调
   */
  public void open(final String url, final Handler finishHandler, final Finish finish) {
    open(url, null, finishHandler, finish);
  }

  /**
   * 路由异步执行，指定的线程执行路由完成回调
   * @param url 要的路由地址
   * @param parameters 参数字典
   * @param finishHandler 路由完成回调运行线程的处理程序
   * @param finish 完成异步执行的回调
   */
  public void open(final String url, final Map<String, Object> parameters, final Handler finishHandler, final Finish finish) {
    // Both scheme and host are required here; an invalid URL skips straight to the failure Finish.
    final Uri uri = generateUri(url);
    if (uri == null) {
      LOG.debug("Illegal routing address format, url: {}", url);
    }
    else {
      // 解析查询参数到参数字典中
      Map<String, Object> mergeParameters = parameters;
      // Query values only fill keys whose parameter is absent or null, and the caller's map is
      // copied rather than changed; e.g. parameters {opt=5} with ?opt=123&x=1 gives {opt=5,
      // x="1"}. With no query the caller's map, possibly null, is passed on as is.
      final Set<String> queryNames = uri.getQueryParameterNames();
      if (queryNames != null && !queryNames.isEmpty()) {
        mergeParameters = (mergeParameters == null) ? new HashMap<String, Object>() : new HashMap<String, Object>(mergeParameters);
        for (final String queryName : queryNames) {
          final String queryValue = uri.getQueryParameter(queryName);
          if (mergeParameters.get(queryName) == null && queryValue != null) {
            mergeParameters.put(queryName, queryValue);
          }
        }
      }
      final Map<String, Object> params = mergeParameters;
      // 获取回调信息(如果没有，则获取默认信息)
      Map<String, Object> registerInfo = registerInfo(uri);
      if (registerInfo == null) {
        LOG.debug("No registration information, url: {}", url);
        registerInfo = defaultInfo(uri);
        if (registerInfo == null) {
          LOG.debug("No default information, url: {}", url);
        }
      }
      // 执行路由回调
      if (registerInfo != null) {
        final Callback callback = (Callback) registerInfo.get(CALLBACK);
        final Runnable task = new Runnable() {
          @Override
          public void run() {
            // 运行路由回调和完成回调
            final Result result = callback.call(params);
            if (finish != null) {
              HandlerUtil.asyncOnHandlerThread(finishHandler, new Runnable() {
                @Override
                public void run() {
                  finish.run(result);
                }
              });
            }
          }
        };
        // succeed only reports whether HandlerUtil accepted the task; when it did not, control
        // falls through to the failure Finish below.
        boolean succeed;
        final Handler handler = (Handler) registerInfo.get(CALLBACK_HANDLER);
        if (handler != null) {
          succeed = HandlerUtil.asyncOnHandlerThread(handler, task);
        }
        else {
          succeed = HandlerUtil.asyncOnHandlerThread(null, task);
        }
        // 路由成功直接退出
        if (succeed) {
          return;
        }
      }
    }
    // 路由失败时执行完成回调
    if (finish != null) {
      // Reached for an invalid URL, no matching route, or a rejected post; the Finish gets
      // Result(false, null).
      HandlerUtil.asyncOnHandlerThread(finishHandler, new Runnable() {
        @Override
        public void run() {
          finish.run(new Result(false, null));
        }
      });
    }
  }

  // 路由地址转为路由信息URI
  private Uri generateUri(final String url) {
    return generateUri(url, true);
  }

  // 路由地址转为路由信息URI
  private Uri generateUri(final String url, final boolean checkHost) {
    Uri uri = null;
    if (url != null) {
      uri = Uri.parse(url);
      final String scheme = uri.getScheme();
      if (scheme != null && !scheme.isEmpty()) {
        final String host = uri.getHost();
        if (!checkHost || (host != null && !host.isEmpty())) {
          return uri;
        }
      }
    }
    LOG.debug("URL address is illegal, url: {}", url);
    return null;
  }

  // 获取当前路由回调信息
  @SuppressWarnings("unchecked")
  private Map<String, Object> registerInfo(final Uri uri) {
    synchronized (routeMap) {
      // 搜索绝对路径信息
      Map<String, Object> node = routeMap;
      // Every segment must exist as a child; the first missing one ends the walk with no match.
      for (final String part : parsePath(uri)) {
        final Object subNode = node.get(part);
        if (subNode != null) {
          node = (Map<String, Object>) subNode;
        }
        else {
          node = null;
          break;
        }
      }
      // 获取回调信息
      if (node != null) {
        final Object registerInfo = node.get(REGISTER_INFO);
        return (registerInfo != null) ? (Map<String, Object>) registerInfo : null;
      }
      else {
        return null;
      }
    }
  }


  // 获取当前路由的默认回调信息
  @SuppressWarnings("unchecked")
  private Map<String, Object> defaultInfo(final Uri uri) {
    synchronized (routeMap) {
      Map<String, Object> defaultInfo = null;
      // 搜索默认路径信息
      Map<String, Object> node = routeMap;
      final ArrayList<String> path = parsePath(uri);
      // The last segment is dropped so only nodes strictly above the URL are searched; the list is
      // never empty here since open passes only URIs with a scheme and a host.
      path.remove(path.size() - 1);
      for (final String part : path) {
        final Object subNode = node.get(part);
        if (subNode != null) {
          node = (Map<String, Object>) subNode;
          // 获取回调信息
          final Object infoObject = node.get(DEFAULT_INFO);
          if (infoObject != null) {
            // 更新的默认回调信息
            defaultInfo = (Map<String, Object>) infoObject;
          }
        }
        else {
          // A missing node stops the search, keeping whatever default was found above it.
          break;
        }
      }
      return defaultInfo;
    }
  }

  // 将路由URI转换为路由路径数组
  private ArrayList<String> parsePath(final Uri uri) {
    final ArrayList<String> path = new ArrayList<>();
    final String scheme = uri.getScheme();
    if (scheme != null && !scheme.isEmpty()) {
      path.add(uri.getScheme());
    }
    final String host = uri.getHost();
    if (host != null && !host.isEmpty()) {
      path.add(uri.getHost());
    }
    final List<String> pathSegs = uri.getPathSegments();
    if (pathSegs != null && !pathSegs.isEmpty()) {
      path.addAll(pathSegs);
    }
    return path;
  }
}
