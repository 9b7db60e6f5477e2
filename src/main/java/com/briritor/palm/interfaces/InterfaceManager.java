/*
 * Owns two device links, a CGI interface and a TCP interface, in a singleton created eagerly. The
 * constructor only configures both with reconnect and heartbeat settings. Nothing starts until
 * activate, and deactivate stops them in the same order. Other code reaches the links through the
 * two getters.
 */
package com.briritor.palm.interfaces;

import com.briritor.common.foundation.Manager;
import com.briritor.common.interfaces.Interface;
import com.briritor.common.interfaces.cgi.CGIInterface;
import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.palm.interfaces.filter.TCPInterfaceCodecFilter;
import com.briritor.palm.interfaces.filter.TCPInterfaceVerifyFilter;
import com.briritor.palm.message.camera.GetCurAllInfoReq;
import com.briritor.palm.message.gimbal.GimbalMessage0x9D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InterfaceManager implements Manager {

    private static final Logger LOG = LoggerFactory.getLogger(InterfaceManager.class);

    /**
     * The TCP host is read once from the system property briritor.device.host when the class is
     * initialized, with a built-in default; setting the property later has no effect.
     */
    public static final String IP_ADRESS = System.getProperty("briritor.device.host", "192.168.0.1");

    /**
     * Built during class initialization, so both interfaces are configured before the first
     * getInstance call returns.
     */
    private static final InterfaceManager INSTANCE = new InterfaceManager();

    public static InterfaceManager getInstance() {
        return INSTANCE;
    }

    private final CGIInterface cgiInterface;
    private final TCPInterface tcpInterface;

    private InterfaceManager() {
        // Sends GetCurAllInfoReq as its heartbeat; logging of sent and received data is turned
        // off.
        cgiInterface = CGIInterface.newBuilder()
                .name("CGI")
                .connectTimeout(3)
                .writeTimeout(10)
                .readTimeout(10)
                .autoReconnect(true)
                .reconnectDelay(1)
                .needLogin(false)
                .needHeartbeat(true)
                .heartbeatTimeout(3)
                .heartbeatTimeoutLimit(2)
                .sendHeartbeat(new Interface.SendHeartbeat<CGIInterface>() {
                    @Override
                    public void call(CGIInterface cgi) {
                        cgi.send(new GetCurAllInfoReq());
                    }
                })
                .printSend(false)
                .printRecv(false)
                .build();

        // The filters are appended verify filter first, then codec filter. The verify filter
        // yields one frame per Message, and the codec filter builds a typed message from the bytes
        // of a single Message. GimbalMessage0x9D is sent as the heartbeat.
        tcpInterface = TCPInterface.newBuilder()
                .name("TCP")
                .connect(IP_ADRESS, 51515)
                .autoReconnect(true)
                .reconnectDelay(1)
                .needLogin(false)
                .needHeartbeat(true)
                .heartbeatTimeout(3)
                .heartbeatTimeoutLimit(2)
                .appendFilter(null, new TCPInterfaceVerifyFilter())
                .appendFilter(null, new TCPInterfaceCodecFilter())
                .sendHeartbeat(new Interface.SendHeartbeat<TCPInterface>() {
                    @Override
                    public void call(TCPInterface tcp) {
                        tcp.send(new GimbalMessage0x9D());
                    }
                })
                .printSend(false)
                .printRecv(false)
                .build();
    }

    /**
     * Both methods act on both interfaces; the manager keeps no flag of its own for whether it is
     * active.
     */
    @Override
    public void activate() {
        cgiInterface.start();
        tcpInterface.start();
    }

    @Override
    public void deactivate() {
        cgiInterface.stop();
        tcpInterface.stop();
    }

    public CGIInterface getCGIInterface() {
        return cgiInterface;
    }

    public TCPInterface getTCPInterface() {
        return tcpInterface;
    }
}
