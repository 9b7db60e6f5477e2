/*
 * Holds one CGI interface and one TCP interface to the device behind an eagerly created singleton.
 * Building them does not start them: activate() starts both, deactivate() stops both, and the
 * getters return the same instances at any time. Each link reconnects on its own and keeps itself
 * alive with its own heartbeat message.
 */
package com.briritor.gh4.interfaces;

import com.briritor.common.foundation.Manager;
import com.briritor.common.interfaces.Interface;
import com.briritor.common.interfaces.cgi.CGIInterface;
import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.gh4.interfaces.filter.TCPInterfaceCodecFilter;
import com.briritor.gh4.interfaces.filter.TCPInterfaceVerifyFilter;
import com.briritor.gh4.message.camera.GetCurAllInfoReq;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口管理类。
 * 提供了CGI接口和TCP接口。
 */
public final class InterfaceManager implements Manager {
    /**
     * The device address (system property briritor.device.host): the TCP connect address here, and
     * read by the CGI requests, media URLs, RTSP URL and the update upload.
     */
    public static final String IP_ADRESS = System.getProperty("briritor.device.host", "192.168.0.1");

    // 日志记录器。
    private final static Logger LOG = LoggerFactory.getLogger(InterfaceManager.class);

    // 单例模式的实现。
    private final static InterfaceManager INSTANCE = new InterfaceManager();

    // 成员变量。
    private final CGIInterface cgiInterface;
    private final TCPInterface tcpInterface;

    // 私有构造函数。
    private InterfaceManager() {
        // No address is set on the CGI builder here; only the TCP builder below is given a connect
        // target.
        cgiInterface = CGIInterface.newBuilder()
                .name("CGI")
                .connectTimeout(3.0)
                .writeTimeout(10.0)
                .readTimeout(10.0)
                .autoReconnect(true)
                .reconnectDelay(1.0)
                .needLogin(false)
                .needHeartbeat(true)
                .heartbeatTimeout(3.0)
                .heartbeatTimeoutLimit(2)
                .sendHeartbeat(new Interface.SendHeartbeat<CGIInterface>() {
                    @Override
                    public void call(CGIInterface cgiInterface) {
                        // A full camera info request serves as the CGI heartbeat.
                        cgiInterface.send(new GetCurAllInfoReq());
                    }
                })
                .printSend(true)
                .printRecv(false)
                .build();

        // The host comes from IP_ADRESS, with a fixed port.
        tcpInterface = TCPInterface.newBuilder()
                .name("TCP")
                .connect(IP_ADRESS, 51515)
                .autoReconnect(true)
                .reconnectDelay(1.0)
                .needLogin(false)
                .needHeartbeat(true)
                .heartbeatTimeout(3.0)
                .heartbeatTimeoutLimit(2)
                .appendFilter(null, new TCPInterfaceVerifyFilter())
                .appendFilter(null, new TCPInterfaceCodecFilter())
                .sendHeartbeat(new Interface.SendHeartbeat<TCPInterface>() {
                    @Override
                    public void call(TCPInterface tcpInterface) {
                        // GimbalMessage0x9D is also registered in the codec filter's decode table,
                        // so messages of that type arriving on this link can be decoded.
                        tcpInterface.send(new GimbalMessage0x9D());
                    }
                })
                .printSend(false)
                .printRecv(false)
                .build();
    }

    // 管理器的激活函数。
    @Override
    public void activate() {
        // Both links are only started here; constructing the manager leaves them idle.
        cgiInterface.start();
        tcpInterface.start();

    }

    // 管理器的注销函数。
    @Override
    public void deactivate() {
        cgiInterface.stop();
        tcpInterface.stop();
    }

    // 获取管理器的实例。
    public static InterfaceManager getInstance() {
        // The instance is built during class initialization, so both interfaces exist from the
        // first use of this class.
        return INSTANCE;
    }

    // 获取CGI接口。
    public CGIInterface getCGIInterface() {
        return cgiInterface;
    }

    // 获取TCP接口。
    public TCPInterface getTCPInterface() {
        return tcpInterface;
    }
}
