/*
 * Sends HTTP requests through one OkHttp client and turns each reply or failure back into a
 * message for the base interface. sendEncodeMessage asks the message for a Request and enqueues
 * it. On either callback, it asks the same message to build a reply, which is posted to the
 * running handler and delivered with doRecv. There is no lasting connection, so linking moves
 * straight to state 2, and unlinking can only schedule a timer that moves state 10 back to state
 * 1. The Builder owns the client settings and adds LoggingInterceptor only when send or receive
 * printing is on.
 */
package com.briritor.common.interfaces.cgi;

import com.briritor.common.foundation.Timer;
import com.briritor.common.interfaces.Interface;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.annotations.EverythingIsNonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CGIInterface extends Interface<CGIInterface, CGIInterface.Message, CGIInterface.Observer, CGIInterface.FilterResult, CGIInterface.Filter> {
    
    private static final Logger LOG = LoggerFactory.getLogger(CGIInterface.class);
    
    /**
     * Built once by Builder.build and reused for every request this interface sends.
     */
    private final OkHttpClient client;
    
    private final boolean autoReconnect;
    private final double reconnectDelay;
    
    /**
     * Working copy of autoReconnect: it is set from that value on each doStart and cleared on
     * doStop, so an unlink after a stop schedules no reconnect.
     */
    private boolean autoReconnectFlag;
    /**
     * Pending reconnect task, or null; doStop and onStateClearAllTimer cancel it and clear it.
     */
    private Timer reconnectTimer;
    
    private CGIInterface(Builder builder) {
        super(builder);
        
        client = builder.client;
        
        autoReconnect = builder.autoReconnect;
        reconnectDelay = builder.reconnectDelay;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected void doStart() {
        autoReconnectFlag = autoReconnect;
        super.doStart();
    }
    
    @Override
    protected void doStop() {
        // The timer is cancelled first so a scheduled reconnect does not run after the stop and
        // set state 1 again.
        if (null != reconnectTimer) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        autoReconnectFlag = false;
        super.doStop();
    }
    
    @Override
    protected void sendEncodeMessage(final CGIInterface.Message message) {
        // A null message, or a message that yields no Request, is logged and dropped, and no reply
        // is produced for it.
        if (null == message) {
            LOG.debug("IF({}) send encode msg is null", getName());
            return;
        }

        final Request request = message.request();

        if (null == request) {
            LOG.debug("IF({}) send request is null", getName());
            return;
        }

        // enqueue returns at once and OkHttp calls back on its own threads, so each reply is
        // posted to the running handler before doRecv runs.
        client.newCall(request).enqueue(new Callback() {
            @Override
            @EverythingIsNonNull
            public void onFailure(Call call, final IOException e) {
                LOG.debug("CGIInterface on failure", e);

                // The original message maps the failure to a reply; a null reply means nothing is
                // delivered for this failure.
                final Message ack = message.response(e);

                if (null != ack) {
                    asyncOnRunningHandler(new Runnable() {
                        @Override
                        public void run() {
                            doRecv(ack);
                        }
                    });
                }
            }
            
            @Override
            @EverythingIsNonNull
            public void onResponse(Call call, final Response response) {
                // As on the failure path, the original message builds the reply from the Response,
                // and only a non-null reply reaches doRecv.
                final Message ack = message.response(response);

                if (null != ack) {
                    asyncOnRunningHandler(new Runnable() {
                        @Override
                        public void run() {
                            doRecv(ack);
                        }
                    });
                }
            }
        });
    }
    
    @Override
    protected void onStateClearAllTimer() {
        super.onStateClearAllTimer();
        
        if (null != reconnectTimer) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }
    
    @Override
    protected void onStateLinking() {
        super.onStateLinking();
        
        // No connection has to be set up before a request, so linking completes at once by moving
        // to state 2.
        setState(2);
    }
    
    @Override
    protected void onStateUnlink() {
        super.onStateUnlink();

        // Only while auto-reconnect is armed: after reconnectDelay, on the running handler, state
        // 10 becomes state 1. If the state has changed in the meantime, the timer does nothing.
        if (autoReconnectFlag) {
            LOG.debug("IF({}) reconnect to server", getName());
            reconnectTimer = Timer.schedule(reconnectDelay, getRunningHandler(), new Runnable() {
                @Override
                public void run() {
                    if (10 == getState()) {
                        setState(1);
                    }
                }
            });
        }
    }
    
    /**
     * Each message carries its own request and decides how a failure or a response becomes a
     * reply; returning null from either response method suppresses delivery.
     */
    public interface Message extends Interface.Message {
        Request request();

        Message response(final IOException e);
        
        Message response(final Response response);
    }
    
    public interface Filter extends Interface.Filter<CGIInterface, CGIInterface.Message, CGIInterface.FilterResult> {
    }
    
    public static abstract class FilterAdapter extends Interface.FilterAdapter<CGIInterface, CGIInterface.Message, CGIInterface.FilterResult> implements Filter {
    }
    
    public static class FilterResult extends Interface.FilterResult<CGIInterface.Message> {
        public FilterResult(boolean passed, Message copy) {
            super(passed, copy);
        }
    }
    
    public interface Observer extends Interface.Observer<CGIInterface, CGIInterface.Message> {
    }
    
    public static abstract class ObserverAdapter extends Interface.ObserverAdapter<CGIInterface, CGIInterface.Message> implements Observer {
    }
    
    public static final class Builder extends Interface.Builder<Builder, CGIInterface, CGIInterface.Message, CGIInterface.FilterResult, CGIInterface.Filter> {
        
        /**
         * Defaults are no response cache and 3-second connect, write and read timeouts, which the
         * timeout setters below override.
         */
        private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(null)
                .connectTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS);
        
        private OkHttpClient client;
        
        private boolean autoReconnect = false;
        private double reconnectDelay = 1.0;
        
        private Builder() {
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder reconnectDelay(double reconnectDelay) {
            this.reconnectDelay = reconnectDelay;
            return this;
        }

        /**
         * Seconds are turned into whole milliseconds by truncation, e.g. 1.5 gives 1500 ms and
         * 0.0004 gives 0 ms.
         */
        public Builder connectTimeout(double connectTimeout) {
            clientBuilder.connectTimeout((int) (connectTimeout * 1000), TimeUnit.MILLISECONDS);
            return this;
        }
        
        public Builder writeTimeout(double writeTimeout) {
            clientBuilder.writeTimeout((int) (writeTimeout * 1000), TimeUnit.MILLISECONDS);
            return this;
        }
        
        public Builder readTimeout(double readTimeout) {
            clientBuilder.readTimeout((int) (readTimeout * 1000), TimeUnit.MILLISECONDS);
            return this;
        }
        
        @Override
        public CGIInterface build() {
            if (!verification()) {
                return null;
            }
            
            // A reconnect needs a positive delay, so an enabled auto-reconnect with a delay of 0
            // or less makes the build return null, as a failed base verification does.
            if (autoReconnect && reconnectDelay <= 0) {
                LOG.debug("reconnectDelay <= 0");
                return null;
            }
            
            // Added as a network interceptor, so it sees the connection in use; it logs at debug
            // level only for the directions that are enabled.
            if (isPrintSend() || isPrintRecv()) {
                clientBuilder.addNetworkInterceptor(new LoggingInterceptor(isPrintSend(), isPrintRecv()));
            }

            client = clientBuilder.build();

            return new CGIInterface(this);
        }
    }
    
    @EverythingIsNonNull
    private static final class LoggingInterceptor implements Interceptor {
        
        private static final Logger LOG = LoggerFactory.getLogger(LoggingInterceptor.class);
        
        private static final String SEND_FORMAT = "Sending request on {}\nUrl: {}\n{}";
        private static final String RECV_FORMAT = "Received response\nTime: {}ms\nUrl: {}\nState code: {}\nState message: {}\n{}";
        
        private final boolean printSend;
        private final boolean printRecv;
        
        private LoggingInterceptor(boolean printSend, boolean printRecv) {
            this.printSend = printSend;
            this.printRecv = printRecv;
        }
        
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (printSend) {
                LOG.debug(SEND_FORMAT, chain.connection(), request.url(), request.headers());
            }

            // Elapsed time covers the rest of the chain, including the network exchange; e.g.
            // 2,500,000 ns is logged as 2.5 ms.
            long startNs = System.nanoTime();
            Response response = chain.proceed(request);
            long endNs = System.nanoTime();

            if (printRecv) {
                LOG.debug(RECV_FORMAT, (endNs - startNs) / 1000000.0, response.request().url(), response.code(), response.message(), response.headers());
            }

            return response;
        }
    }
}
