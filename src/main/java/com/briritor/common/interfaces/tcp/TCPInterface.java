/*
 * Keeps one Netty TCP connection for the base interface and turns raw bytes into messages in both
 * directions. onStateLinking creates a fresh event loop group and connects. The connect result,
 * channel closure and pipeline errors are each posted to the running handler, which sets state 2
 * or 10. onStateUnlink closes the channel, shuts the group down and, if auto-reconnect is armed,
 * schedules a timer that moves state 10 back to state 1. sendEncodeMessage hands messages to the
 * channel, where DuplexHandler wraps their bytes; DuplexHandler also copies each readable inbound
 * buffer into a Message delivered with doRecv.
 */
package com.briritor.common.interfaces.tcp;

import com.briritor.common.foundation.Timer;
import com.briritor.common.interfaces.Interface;
import com.briritor.common.utils.DumpUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TCPInterface extends Interface<TCPInterface, TCPInterface.Message, TCPInterface.Observer, TCPInterface.FilterResult, TCPInterface.Filter> {
    
    private static final Logger LOG = LoggerFactory.getLogger(TCPInterface.class);

    private final boolean autoReconnect;
    private final double reconnectDelay;
    
    /**
     * Connect timeout, turned into whole milliseconds when linking, e.g. 3 gives 3000 ms and
     * 0.0004 gives 0 ms.
     */
    private final double connectTimeout;
    private final SocketAddress remoteAddress;
    private final SocketAddress localAddress;

    /**
     * Set from autoReconnect on each doStart and cleared on doStop, so an unlink after a stop
     * schedules no reconnect.
     */
    private boolean autoReconnectFlag;
    /**
     * eventLoopGroup and channel are created by onStateLinking and closed and cleared by
     * onStateUnlink; channelInactive compares against channel to ignore closures of older
     * channels.
     */
    private EventLoopGroup eventLoopGroup;
    private Timer reconnectTimer;
    private Channel channel;

    private TCPInterface(Builder builder) {
        super(builder);
        
        autoReconnect = builder.autoReconnect;
        reconnectDelay = builder.reconnectDelay;
        
        connectTimeout = builder.connectTimeout;
        remoteAddress = builder.remoteAddress;
        localAddress = builder.localAddress;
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
        if (null != reconnectTimer) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        autoReconnectFlag = false;
        super.doStop();
    }
    
    @Override
    protected void sendEncodeMessage(Message message) {
        if (null == message) {
            LOG.debug("IF({}) send encode msg is null", getName());
            return;
        }

        // The message object itself is written, and DuplexHandler.write turns it into bytes; with
        // no channel, the message is dropped without a log.
        if (null != channel) {
            channel.writeAndFlush(message);
        }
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

        // Each link attempt gets its own event loop group, which onStateUnlink shuts down.
        eventLoopGroup = new NioEventLoopGroup();
        
        final ChannelFuture channelFuture = new Bootstrap()
                .group(eventLoopGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, (int) (connectTimeout * 1000))
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel socketChannel) {
                        ChannelPipeline pipeline = socketChannel.pipeline();
                        // DuplexHandler is the only handler added, so it both copies inbound
                        // buffers into messages and turns outbound messages into bytes.
                        pipeline.addLast(new DuplexHandler());
                    }
                })
                .connect(remoteAddress, localAddress);
        
        // The channel is stored before the connect finishes, so onStateUnlink can close an attempt
        // still in progress and channelInactive can recognise it.
        channel = channelFuture.channel();
        
        channelFuture.addListener(new GenericFutureListener<Future<? super Void>>() {
            @Override
            public void operationComplete(final Future<? super Void> future) {
                asyncOnRunningHandler(new Runnable() {
                    @Override
                    public void run() {
                        // The result counts only while the state is still 1; if the interface left
                        // that state in the meantime, a late success or failure changes nothing.
                        if (1 == getState()) {
                            setState(future.isSuccess() ? 2 : 10);
                        }
                    }
                });
            }
        });
    }
    
    @Override
    protected void onStateUnlink() {
        super.onStateUnlink();

        // Both fields are cleared so the next onStateLinking starts with a new group and channel,
        // and channelInactive for the closed channel no longer matches and sets no state.
        if (null != channel) {
            channel.close();
            channel = null;
        }
        
        if (null != eventLoopGroup) {
            eventLoopGroup.shutdownGracefully();
            eventLoopGroup = null;
        }

        // With auto-reconnect armed, the timer moves state 10 back to state 1 after
        // reconnectDelay, and it does nothing if the state has changed by then.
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
     * Runs on Netty event loop threads; each state change and delivery it causes is posted to the
     * running handler instead of being done here.
     */
    private class DuplexHandler extends ChannelDuplexHandler {
        
        @Override
        public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            
            final Channel channel = ctx.channel();
            
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    // Only the current channel may set state 10, so a closure of a replaced or
                    // already cleared channel is ignored.
                    if (TCPInterface.this.channel == channel) {
                        setState(10);
                    }
                }
            });
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof ByteBuf) {
                ByteBuf byteBuf = (ByteBuf) msg;
                // Only readable buffers become messages. The bytes are copied
                // without moving the reader index, so the buffer passes on unchanged.
                if (byteBuf.isReadable()) {
                    byte[] data = new byte[byteBuf.readableBytes()];
                    byteBuf.getBytes(byteBuf.readerIndex(), data);

                    if (isPrintRecv()) {
                        LOG.debug("IF({}) received data: {}", getName(), DumpUtil.hex(data));
                    }
                    
                    final Message message = new Message(data);
                    
                    asyncOnRunningHandler(new Runnable() {
                        @Override
                        public void run() {
                            doRecv(message);
                        }
                    });
                }
            }
            // The buffer is passed on whether or not it was copied, so the rest of the pipeline
            // still handles it.
            super.channelRead(ctx, msg);
        }

        @Override
        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
            // Only TCPInterface.Message values with at least one byte are written. Their array is
            // wrapped, not copied, so changing it after sending can change what goes out.
            if (msg instanceof TCPInterface.Message) {
                TCPInterface.Message message = (TCPInterface.Message) msg;
                byte[] data = message.getBytes();

                if (null != data && data.length > 0) {
                    try {
                        super.write(ctx, Unpooled.wrappedBuffer(data), promise);

                        if (isPrintSend()) {
                            LOG.debug("IF({}) sending data: {}", getName(), DumpUtil.hex(data));
                        }
                    }
                    catch (Exception e) {
                        LOG.debug("IF({}) write exception", getName());
                    }
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Unlike channelInactive, any exception sets state 10 without checking which channel
            // raised it.
            LOG.debug("IF({}) exception caught", getName(), cause);

            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    setState(10);
                }
            });
        }
    }
    
    /**
     * Holds a byte array that is never replaced: null input becomes an empty array, and getBytes
     * returns the stored array itself.
     */
    public static class Message implements Interface.Message {
        
        private final byte[] bytes;

        public Message(byte[] data) {
            bytes = (null != data ? data : new byte[0]);
        }

        public byte[] getBytes() {
            return bytes;
        }

        @Override
        public int getMessageType() {
            return 7;
        }
    }
    
    public interface Filter extends Interface.Filter<TCPInterface, TCPInterface.Message, TCPInterface.FilterResult> {
    }
    
    public static abstract class FilterAdapter extends Interface.FilterAdapter<TCPInterface, TCPInterface.Message, TCPInterface.FilterResult> implements Filter {
    }
    
    public static class FilterResult extends Interface.FilterResult<TCPInterface.Message> {
        public FilterResult(boolean passed, TCPInterface.Message copy) {
            super(passed, copy);
        }
    }
    
    public interface Observer extends Interface.Observer<TCPInterface, TCPInterface.Message> {
    }
    
    public static abstract class ObserverAdapter extends Interface.ObserverAdapter<TCPInterface, TCPInterface.Message> implements Observer {
    }

    public static final class Builder extends Interface.Builder<Builder, TCPInterface, TCPInterface.Message, TCPInterface.FilterResult, TCPInterface.Filter> {

        /**
         * Defaults are auto-reconnect off, reconnect delay 1 and connect timeout 3, the timeout in
         * seconds given the millisecond conversion in onStateLinking.
         */
        private boolean autoReconnect = false;
        private double reconnectDelay = 1;

        private double connectTimeout = 3;
        
        private SocketAddress remoteAddress;
        /**
         * Optional local bind address, left null unless the two-address connect sets it.
         */
        private SocketAddress localAddress;
        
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

        public Builder connectTimeout(double connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }
        
        /**
         * InetSocketAddress tries to resolve the host name at this call and rejects ports outside
         * 0 to 65535 with IllegalArgumentException.
         */
        public Builder connect(String inetHost, int inetPort) {
            remoteAddress = new InetSocketAddress(inetHost, inetPort);
            return this;
        }

        public Builder connect(InetAddress address, int inetPort) {
            remoteAddress = new InetSocketAddress(address, inetPort);
            return this;
        }

        public Builder connect(SocketAddress remoteAddress) {
            this.remoteAddress = remoteAddress;
            return this;
        }

        public Builder connect(SocketAddress remoteAddress, SocketAddress localAddress) {
            this.remoteAddress = remoteAddress;
            this.localAddress = localAddress;
            return this;
        }

        @Override
        public TCPInterface build() {
            if (!verification()) {
                return null;
            }
            
            // The build returns null when base verification fails, when auto-reconnect has a delay
            // of 0 or less, or when no remote address was given.
            if (autoReconnect && reconnectDelay <= 0) {
                LOG.debug("reconnectDelay <= 0");
                return null;
            }

            if (null == remoteAddress) {
                LOG.debug("remoteAddress == null");
                return null;
            }

            return new TCPInterface(this);
        }
    }
}
