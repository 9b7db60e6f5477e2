/*
 * Runs a UDP endpoint on Netty whose channel follows the base Interface state machine.
 * onStateLinking binds a datagram channel to localAddress, and the bind result moves state 1 to 2
 * or 10. Received datagrams are limited to remoteAddress's sender when one is set; they are copied
 * into Messages and passed to doRecv. sendEncodeMessage writes Messages that DuplexHandler turns
 * into datagrams for remoteAddress. Netty callbacks post every state change and receive through
 * asyncOnRunningHandler. onStateUnlink releases the channel and event loop and, while
 * autoRestartFlag is set, schedules restartTimer to move state 10 back to 1 after restartDelay.
 */
package com.briritor.common.interfaces.udp;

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
import io.netty.channel.socket.DatagramChannel;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UDPInterface extends Interface<UDPInterface,
		UDPInterface.Message,
		UDPInterface.Observer,
		UDPInterface.FilterResult,
		UDPInterface.Filter> {
	private static final Logger LOG = LoggerFactory.getLogger(UDPInterface.class);
	/**
	 * Collects settings for UDPInterface. build returns null instead of throwing when the base
	 * verification fails, when autoRestart is on with a restartDelay of zero or less, or when no
	 * local address was given. remoteAddress may stay null.
	 */
	public static final class Builder extends Interface.Builder<Builder, UDPInterface, Message, FilterResult, Filter> {
		private boolean autoRestart = false;
		/**
		 * Passed to Timer.schedule as the wait before a restart, and checked for positivity only
		 * when autoRestart is true.
		 */
		private double restartDelay = 1D;
		/**
		 * When null, datagrams from any sender are accepted and DuplexHandler.write sends nothing.
		 */
		private SocketAddress remoteAddress;
		private SocketAddress localAddress;
		private Builder() {}
		public Builder autoRestart(boolean autoRestart) {
			this.autoRestart = autoRestart;
			return this;
		}
		public Builder restartDelay(double restartDelay) {
			this.restartDelay = restartDelay;
			return this;
		}
		public Builder remoteAddress(String host, int port) {
			this.remoteAddress = new InetSocketAddress(host, port);
			return this;
		}
		public Builder remoteAddress(InetAddress inetAddress, int port) {
			this.remoteAddress = new InetSocketAddress(inetAddress, port);
			return this;
		}
		public Builder remoteAddress(SocketAddress remoteAddress) {
			this.remoteAddress = remoteAddress;
			return this;
		}
		/**
		 * Binds to the wildcard address on the given port.
		 */
		public Builder bind(int port) {
			this.localAddress = new InetSocketAddress(port);
			return this;
		}
		public Builder bind(SocketAddress localAddress) {
			this.localAddress = localAddress;
			return this;
		}
		@Override public UDPInterface build() {
			if (!verification()) {
				return null;
			}
			if (autoRestart && restartDelay <= 0D) {
				LOG.debug("restartDelay <= 0");
				return null;
			}
			if (localAddress == null) {
				LOG.debug("localAddress == null");
				return null;
			}
			return new UDPInterface(this);
		}
	}
	public static abstract class ObserverAdapter extends Interface.ObserverAdapter<UDPInterface, Message> implements Observer {}
	public static interface Observer extends Interface.Observer<UDPInterface, Message> {}
	public static abstract class FilterAdapter extends Interface.FilterAdapter<UDPInterface, Message, FilterResult> implements Filter {}
	public static interface Filter extends Interface.Filter<UDPInterface, Message, FilterResult> {}
	public static class FilterResult extends Interface.FilterResult<Message> {
		public FilterResult(boolean block, Message nextMessage) {
			super(block, nextMessage);
		}
	}
	/**
	 * A null array becomes an empty one, and the array is kept by reference without copying, so
	 * later changes by the caller show through.
	 */
	public static class Message implements Interface.Message {
		private final byte[] bytes;
		public Message(byte[] bytes) {
			if (bytes == null) {
				bytes = new byte[0];
			}
			this.bytes = bytes;
		}
		public byte[] getBytes() {
			return bytes;
		}
		@Override public int getMessageType() {
			return 7;
		}
	}
	public static Builder newBuilder() {
		return new Builder();
	}
	private final boolean autoRestart;
	private final double restartDelay;
	private final SocketAddress remoteAddress;
	private final SocketAddress localAddress;
	/**
	 * Working copy of autoRestart: doStart arms it and doStop clears it, so an unlink caused by
	 * stopping does not schedule a restart.
	 */
	private boolean autoRestartFlag;
	private Timer restartTimer;
	private EventLoopGroup eventLoopGroup;
	/**
	 * Assigned as soon as bind is called, before binding completes; channelInactive compares
	 * against it to ignore events from channels already replaced or cleared.
	 */
	private Channel channel;
	private UDPInterface(Builder builder) {
		super(builder);
		this.autoRestart = builder.autoRestart;
		this.restartDelay = builder.restartDelay;
		this.remoteAddress = builder.remoteAddress;
		this.localAddress = builder.localAddress;
	}
	@Override protected void doStart() {
		this.autoRestartFlag = this.autoRestart;
		super.doStart();
	}
	@Override protected void doStop() {
		// The timer is cancelled and the flag cleared before super.doStop, so no restart can be
		// scheduled or fire after stopping.
		if (this.restartTimer != null) {
			this.restartTimer.cancel();
			this.restartTimer = null;
		}
		this.autoRestartFlag = false;
		super.doStop();
	}
	@Override protected void sendEncodeMessage(Message message) {
		if (message == null) {
			LOG.debug("IF({}) send encode msg is null", getName());
			return;
		}
		// Local copy because onStateUnlink may null the field; checking and using the same
		// reference avoids a NullPointerException.
		Channel channel = this.channel;
		if (channel != null) {
			// The Message goes down the pipeline as is, and DuplexHandler.write converts it into a
			// DatagramPacket.
			channel.writeAndFlush(message);
		}
	}
	@Override protected void onStateClearAllTimer() {
		super.onStateClearAllTimer();
		if (this.restartTimer != null) {
			this.restartTimer.cancel();
			this.restartTimer = null;
		}
	}
	@Override protected void onStateLinking() {
		super.onStateLinking();
		// A fresh event loop group for each link attempt, shut down again in onStateUnlink.
		this.eventLoopGroup = new NioEventLoopGroup();
		Bootstrap bootstrap1 = new Bootstrap();
		Bootstrap bootstrap2 = bootstrap1.group(eventLoopGroup);
		Bootstrap bootstrap3 = bootstrap2.channel(NioDatagramChannel.class);
		// SO_BROADCAST lets remoteAddress be a broadcast address.
		Bootstrap bootstrap4 = bootstrap3.option(ChannelOption.SO_BROADCAST, true);
		Bootstrap bootstrap5 = bootstrap4.handler(new ChannelInitializer<DatagramChannel>() {
			@Override protected void initChannel(DatagramChannel channel) throws Exception {
				ChannelPipeline pipeline = channel.pipeline();
				pipeline.addLast(new DuplexHandler());
			}
		});
		ChannelFuture channelFuture = bootstrap5.bind(localAddress);
		// Stored before the bind finishes, so sends may reach a channel that is still binding.
		this.channel = channelFuture.channel();
		channelFuture.addListener(new GenericFutureListener<Future<? super Void>>() {
			@Override public void operationComplete(final Future<? super Void> future) {
				// The listener runs on a Netty thread, so the state change is posted to the
				// running handler. It applies only if state is still 1, so a state reached in the
				// meantime, for example by a stop, is not overwritten.
				asyncOnRunningHandler(new Runnable() {
					@Override public void run() {
						// 1: linking, 2: open, 10: error
						if (1 == getState()) {
							setState(future.isSuccess() ? 2 : 10);
						}
					}
				});
			}
		});
	}
	@Override protected void onStateUnlink() {
		super.onStateUnlink();
		// Closing fires channelInactive for this channel, but because the field is nulled here,
		// DuplexHandler's identity check fails and no error state follows.
		if (this.channel != null) {
			this.channel.close();
			this.channel = null;
		}
		if (this.eventLoopGroup != null) {
			this.eventLoopGroup.shutdownGracefully();
			this.eventLoopGroup = null;
		}
		if (this.autoRestartFlag) {
			LOG.debug("IF({}) reconnect to server", getName());
			// When the timer fires on the running handler, state moves from 10 back to 1 only; any
			// other state is left alone.
			this.restartTimer = Timer.schedule(this.restartDelay, getRunningHandler(), new Runnable() {
				@Override public void run() {
					if (10 == getState()) {
						setState(1);
					}
				}
			});
		}
	}
	/**
	 * Netty handler invoked on event loop threads; every state change and doRecv it triggers is
	 * posted to the running handler.
	 */
	private class DuplexHandler extends ChannelDuplexHandler {
		@Override public void channelInactive(ChannelHandlerContext ctx) throws Exception {
			super.channelInactive(ctx);
			final Channel channel = ctx.channel();
			asyncOnRunningHandler(new Runnable() {
				@Override public void run() {
					if (UDPInterface.this.channel == channel) {
						setState(10);
					}
				}
			});
		}
		@Override public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
			if (msg instanceof DatagramPacket) {
				DatagramPacket msgDatagramPacket = (DatagramPacket) msg;
				// A match needs both host and port: with remoteAddress set, a datagram from the
				// same host but another port is skipped.
				if (remoteAddress == null || msgDatagramPacket.sender().equals(remoteAddress)) {
					ByteBuf msgByteBuf = msgDatagramPacket.content();
					// Packets that are empty are skipped.
					if (msgByteBuf.isReadable()) {
						// Copied with an absolute getBytes, leaving the reader index unchanged,
						// because doRecv runs later on another thread while the packet is passed
						// on and released by the pipeline.
						byte[] msgBytes = new byte[msgByteBuf.readableBytes()];
						msgByteBuf.getBytes(msgByteBuf.readerIndex(), msgBytes);
						if (isPrintRecv()) {
							LOG.debug("IF({}) received data: {}", getName(), DumpUtil.hex(msgBytes));
						}
						final Message message = new Message(msgBytes);
						asyncOnRunningHandler(new Runnable() {
							@Override public void run() {
								doRecv(message);
							}
						});
					}
				}
			}
			// Every message, used or not, is forwarded; as the only handler, this hands it to
			// Netty's pipeline tail, which releases the buffer.
			super.channelRead(ctx, msg);
		}
		@Override public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
			// Only non-empty Messages with a remoteAddress are passed on; any other write stops
			// here.
			if (msg instanceof Message && remoteAddress != null) {
				byte[] msgBytes = ((Message) msg).getBytes();
				if (msgBytes != null && msgBytes.length > 0) {
					try {
						// wrappedBuffer does not copy, so the Message's array must not change
						// until the send completes.
						super.write(ctx, new DatagramPacket(Unpooled.wrappedBuffer(msgBytes), (InetSocketAddress) remoteAddress), promise);
						if (isPrintSend()) {
							LOG.debug("IF({}) sending data: {}", getName(), DumpUtil.hex(msgBytes));
						}
					} catch (Exception e) {
						LOG.debug("IF({}) write exception", getName());
					}
				}
			}
		}
		/**
		 * Unlike channelInactive, any pipeline exception sets state 10 without checking which
		 * channel raised it.
		 */
		@Override public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
			LOG.debug("IF({}) exception caught", getName(), cause);
			asyncOnRunningHandler(new Runnable() {
				@Override public void run() {
					setState(10);
				}
			});
		}
	}
}
