/*
 * Sends HTTP requests through one statically built OkHttp client and delivers the outcome to a
 * listener on the main thread. get parses a successful body as JSON. downloadFile streams the body
 * to a file, reports progress as it goes and honours a global stop flag. Both enqueue the call, so
 * the work runs on OkHttp's dispatcher threads. They then go through postFailure and postProgress,
 * which post Runnables to a single main-looper Handler. Posts from one call are queued in order,
 * so a download's final 100% progress always arrives before its onSuccess.
 */
package com.briritor.support.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.briritor.support.network.okhttp.cookie.SimpleCookieJar;
import com.briritor.support.network.okhttp.https.HttpsUtils;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.listener.DisposeDataListener;
import com.briritor.support.network.okhttp.listener.DisposeDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared OkHttp client. Requests run on OkHttp's threads; every callback is delivered on the
 * main thread.
 */
public class CommonOkHttpClient {

    /**
     * Failures are logged at debug level only; the listener is still told through onFailure.
     */
    private static final Logger LOG = LoggerFactory.getLogger(CommonOkHttpClient.class);

    /**
     * In seconds, and applied to the connect, read and write timeouts alike.
     */
    private static final int TIME_OUT = 30;

    private static final OkHttpClient mOkHttpClient;
    /**
     * Every listener callback is posted here, so listeners may touch views directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.followRedirects(true);
        builder.cookieJar(new SimpleCookieJar());
        builder.sslSocketFactory(HttpsUtils.initSSLSocketFactory(), HttpsUtils.initTrustManager());
        mOkHttpClient = builder.build();
    }

    /**
     * Sends request; a 2xx body that parses as JSON reaches onSuccess as a fastjson JSONObject or
     * JSONArray. A network error, another status or a body that is not JSON reaches onFailure.
     */
    public static Call get(Request request, final DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("Request failed, url: {}", call.request().url(), e);
                postFailure(handle, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailure(handle, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The whole body is read into memory as one string; text that is not JSON
                    // throws and reaches the catch below.
                    final Object result = JSON.parse(body.string());
                    if (result == null) {
                        postFailure(handle, new IOException("Empty response"));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, after onResponse has returned and the body
                            // is closed.
                            handle.mListener.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    LOG.debug("Response failed, url: {}", call.request().url(), e);
                    postFailure(handle, e);
                }
            }
        });
        // The caller can cancel through this Call; OkHttp then reports an IOException, which
        // reaches onFailure.
        return call;
    }

    /**
     * Streams the response body to handle.mSource. The listener, a DisposeDownloadListener, gets
     * onProgress(percent, total bytes) each time the percentage grows, 100 once the file is
     * complete and closed, and then onSuccess(file). Setting DisposeDataHandle.isStop ends the
     * download with no further callback; the partial file is deleted, as it is on failure.
     */
    public static Call downloadFile(Request request, final DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("Download failed, url: {}", call.request().url(), e);
                postFailure(handle, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Created before the try, so the catch can delete a partly written file.
                final File file = new File(handle.mSource);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailure(handle, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // -1 when the server sends no length; intermediate progress is then skipped,
                    // and the final report uses the byte count.
                    final long total = body.contentLength();
                    long sum = 0;
                    // Starting at -1 lets the first chunk report even 0%.
                    int lastProgress = -1;
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            // Checked after each read and before the write, so at most one read
                            // buffer goes unwritten. The flag is static and is not reset here, so
                            // it stops every download that is running.
                            if (DisposeDataHandle.isStop) {
                                break;
                            }
                            out.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Computed in long so that sum*100 cannot overflow int. For
                                // example, 16384 bytes of 100000 gives 16.
                                int progress = (int) (sum * 100 / total);
                                // Values below 100 only; 100 is sent once the streams have closed.
                                if (progress > lastProgress && progress < 100) {
                                    lastProgress = progress;
                                    postProgress(handle, progress, total);
                                }
                            }
                        }
                    }
                    // Checked after the streams have closed, so the file can be deleted.
                    if (DisposeDataHandle.isStop) {
                        LOG.debug("Download stopped, url: {}", call.request().url());
                        file.delete();
                        return;
                    }
                    // With an unknown length, the total reported is the number of bytes actually
                    // written.
                    postProgress(handle, 100, total > 0 ? total : sum);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handle.mListener.onSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    LOG.debug("Download failed, url: {}", call.request().url(), e);
                    // Removes a partial file on any error, such as a write failure or a failed
                    // directory creation.
                    file.delete();
                    postFailure(handle, e);
                }
            }
        });
        return call;
    }

    private static void postProgress(final DisposeDataHandle handle, final int progress, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DisposeDataListener listener = handle.mListener;
                if (listener instanceof DisposeDownloadListener) {
                    ((DisposeDownloadListener) listener).onProgress(progress, (int) total);
                }
            }
        });
    }

    /**
     * Wraps every failure path, so onFailure always runs on the main thread.
     */
    private static void postFailure(final DisposeDataHandle handle, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handle.mListener.onFailure(e);
            }
        });
    }
}
