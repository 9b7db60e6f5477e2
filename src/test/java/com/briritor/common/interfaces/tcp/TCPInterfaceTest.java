/*
 * Runs a TCPInterface against a loopback server socket owned by the test, with the link connecting
 * as a client. A filter on its own handler thread upper-cases outgoing bytes and brackets incoming
 * ones. An observer pushes state changes and decoded messages into blocking queues, which the
 * tests poll with timeouts. The three cases cover a plain link passing data both ways through the
 * filter, reconnection after the peer closes, and heartbeat timeouts dropping the link.
 */
package com.briritor.common.interfaces.tcp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.briritor.common.interfaces.Interface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCPInterfaceTest {
    private ServerSocket server;
    private HandlerThread filterThread;
    private TCPInterface link;
    /**
     * Filled from the interface's threads and drained by the test thread, hence blocking,
     * thread-safe queues.
     */
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** Upper-cases what is sent and frames what is received in brackets. */
    static class CaseFilter extends TCPInterface.FilterAdapter {
        @Override public TCPInterface.FilterResult encode(TCPInterface iface, TCPInterface.Message message) {
            // A null message passes through as null; otherwise the result carries a new message
            // built from the decoded text, not an edit of the input.
            return message == null ? null : new TCPInterface.FilterResult(true,
                    new TCPInterface.Message(new String(message.getBytes(), StandardCharsets.UTF_8).toUpperCase().getBytes(StandardCharsets.UTF_8)));
        }
        @Override public TCPInterface.FilterResult decode(TCPInterface iface, TCPInterface.Message message) {
            return message == null ? null : new TCPInterface.FilterResult(true,
                    new TCPInterface.Message(("[" + new String(message.getBytes(), StandardCharsets.UTF_8) + "]").getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which startLink reads back; binding to
        // loopback keeps all traffic on this machine.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        filterThread = new HandlerThread("filter");
        filterThread.start();
    }

    @After
    public void tearDown() throws Exception {
        // Only set once startLink has run; a test that failed earlier leaves it null.
        if (link != null) {
            link.stop();
        }
        server.close();
        filterThread.quitSafely();
    }

    private void startLink(TCPInterface.Builder builder) {
        link = builder.name("test").connect(InetAddress.getLoopbackAddress(), server.getLocalPort())
                .appendFilter(new Handler(filterThread.getLooper()), new CaseFilter())
                .build();
        // Subscribed before start, so the first state changes land in the queue rather than being
        // missed.
        link.subscribe(null, new TCPInterface.ObserverAdapter() {
            @Override public void onStateChanged(TCPInterface iface, int state) {
                states.add(state);
            }
            @Override public void onRecvMessage(TCPInterface iface, TCPInterface.Message message) {
                received.add(new String(message.getBytes(), StandardCharsets.UTF_8));
            }
        });
        link.start();
    }

    /**
     * Discards any other states that arrive first and returns on the first match. The deadline is
     * shared across polls, so the whole wait lasts at most 5 seconds. Matched and skipped states
     * stay consumed, so successive calls must name states in the order the link goes through them.
     */
    private void awaitState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Integer s = states.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (s != null && s == state) {
                return;
            }
        }
        throw new AssertionError("state " + state + " not reached, now " + link.getState());
    }

    /**
     * Loops because a single read can return fewer than the n bytes asked for; the caller's socket
     * timeout bounds each blocking read.
     */
    private static String read(Socket peer, int n) throws Exception {
        byte[] buf = new byte[n];
        InputStream in = peer.getInputStream();
        int got = 0;
        while (got < n) {
            got += in.read(buf, got, n - got);
        }
        return new String(buf, StandardCharsets.UTF_8);
    }

    @Test
    public void linksWithoutLoginAndPassesMessagesThroughTheFilters() throws Exception {
        startLink(TCPInterface.newBuilder());
        Socket peer = server.accept();
        // With no login step configured, the link is expected to move from linked straight on to
        // logined.
        awaitState(Interface.STATE_LINKED);
        awaitState(Interface.STATE_LOGINED);

        link.send(new TCPInterface.Message("ping".getBytes(StandardCharsets.UTF_8)));
        // Bounds the blocking read below, so a missing reply fails the test instead of hanging it.
        peer.setSoTimeout(5000);
        // "ping" went through CaseFilter.encode, so the peer receives "PING".
        assertEquals("PING", read(peer, 4));

        peer.getOutputStream().write("pong".getBytes(StandardCharsets.UTF_8));
        // The incoming "pong" passes through decode and reaches the observer as "[pong]".
        assertEquals("[pong]", received.poll(5, TimeUnit.SECONDS));
        peer.close();
    }

    @Test
    public void reconnectsAfterThePeerCloses() throws Exception {
        startLink(TCPInterface.newBuilder().autoReconnect(true).reconnectDelay(0.1));
        // Accepting and closing at once lets the link log in and then lose its peer; with
        // autoReconnect and a 0.1 s delay it is expected to dial the same port again.
        server.accept().close();
        awaitState(Interface.STATE_LOGINED);
        awaitState(Interface.STATE_UNLINK);
        Socket second = server.accept();
        // The second round starts over at linking before reaching logined again, after which data
        // flows through the filter as before.
        awaitState(Interface.STATE_LINKING);
        awaitState(Interface.STATE_LOGINED);
        second.getOutputStream().write("again".getBytes(StandardCharsets.UTF_8));
        assertEquals("[again]", received.poll(5, TimeUnit.SECONDS));
        second.close();
    }

    @Test
    public void heartbeatsGoOutAndSilenceUnlinks() throws Exception {
        BlockingQueue<String> beats = new LinkedBlockingQueue<>();
        // The peer never answers, and the test expects one heartbeat sent through the callback per
        // 0.1 s timeout. After the limit of 2, the link reports heartbeat timeout and then
        // unlinks, hence exactly 2 beats.
        startLink(TCPInterface.newBuilder()
                .needHeartbeat(true).heartbeatTimeout(0.1).heartbeatTimeoutLimit(2)
                .sendHeartbeat(iface -> beats.add("beat")));
        Socket peer = server.accept();
        awaitState(Interface.STATE_LOGINED);
        awaitState(Interface.STATE_HEARTBEAT_TIMEOUT);
        awaitState(Interface.STATE_UNLINK);
        assertEquals(2, beats.size());
        peer.close();
    }
}
