/*
 * A read-only frame with one getter for the mode byte at payload offset 0, as 0 to 255, or 0 when
 * the payload is empty.
 */
package com.briritor.gh4.message.gimbal;

/** 拍摄模式反馈报文 */
public class GimbalMessage0x8D extends GimbalMessage {

    public GimbalMessage0x8D() { // 构造函数作为报文构造函数,设置默认长度
        super(20);
        setMessageId(0x8D); // 设置报文ID
    }

    public GimbalMessage0x8D(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /**
     * 拍摄模式状态
     */
    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }
}
