/*
 * Defines no payload accessors; it only creates an outgoing frame of length 21 or wraps received
 * bytes.
 */
package com.briritor.gh4.message.gimbal;

/** 设置防抖状态报文 */
public final class GimbalMessage0x8B extends GimbalMessage {

    public GimbalMessage0x8B() {// 构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x8A);//设置报文ID
    }

    public GimbalMessage0x8B(byte[] buf) { //报文构造函数
        super(buf);
    }
}
