/*
 * Request-upgrade frame of length 20; its state code is the inherited report value, passed through
 * unchanged.
 */
package com.briritor.gh4.message.gimbal;

/** 请求升级报文 */
public class UpdateMessage0x01 extends UpdateMessage {

    public UpdateMessage0x01() { // 构造函数作为报文构造函数
        super(20);
        setMessageId(0x01);//设置报文ID
    }

    public UpdateMessage0x01(byte[] buf) {//报文构造函数
        super(buf);
    }

    public int getStateCode() {
        return getReport();
    }
}
