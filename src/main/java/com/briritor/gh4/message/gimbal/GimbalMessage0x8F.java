/*
 * Feedback frame exposing only the follow-speed byte at payload offset 0, read as 0 to 255, or 0
 * when the payload is empty.
 */
package com.briritor.gh4.message.gimbal;

/** 设定云台跟随速度反馈报文 */
public final class GimbalMessage0x8F extends GimbalMessage {

    public GimbalMessage0x8F() { // 构造函数作为报文构造函数,设置默认长度
        super(20);
        setMessageId(0x8F); // 设置报文ID
    }

    public GimbalMessage0x8F(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /** 获取跟随速度值 */
    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }
}
