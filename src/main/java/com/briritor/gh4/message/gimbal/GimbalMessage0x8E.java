/*
 * Reads and writes an unsigned follow-speed byte at payload offset 0. setByte keeps only the low 8
 * bits, so 300 is stored as 44, and both accessors skip an empty payload.
 */
package com.briritor.gh4.message.gimbal;

/** 设定云台跟随速度报文 */
public final class GimbalMessage0x8E extends GimbalMessage {

    public GimbalMessage0x8E() {// 构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x8E);// 设置报文ID
    }

    public GimbalMessage0x8E(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /** 获取跟随速度值 */
    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    /** 设置跟随速度值 */
    public void setValue(int value) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, value);
        }
    }

}
