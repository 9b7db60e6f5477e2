/*
 * Same single-byte layout as the first focus-state frame but with message ID 0x96. An empty
 * payload makes the setter a no-op and the getter return 0, the fine-tune code.
 */
package com.briritor.gh4.message.gimbal;

/**
 * 设置对焦状态2请求报文
 */
public final class GimbalMessage0x96 extends GimbalMessage {

    public GimbalMessage0x96() { // 构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x96); // 设置报文ID
    }

    public GimbalMessage0x96(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /**
     * 获取拍图对焦状态2
     * @return 0: 自动微调; 1: 自动粗调;
     */
    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    /**
     * 设置拍图对焦状态2
     * @param focusState 0: 自动微调; 1: 自动粗调;
     */
    public void setValue(int focusState) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, focusState);
        }
    }
}
