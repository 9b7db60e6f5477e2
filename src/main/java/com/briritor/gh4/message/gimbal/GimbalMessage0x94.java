/*
 * Holds the focus mode in payload byte 0, written by setValue and read back unsigned by getValue.
 * With an empty payload setValue does nothing and getValue returns 0, the same code as autofocus.
 */
package com.briritor.gh4.message.gimbal;

/**
 * 设置对焦模式请求报文
 */
public final class GimbalMessage0x94 extends GimbalMessage {

    public GimbalMessage0x94() { // 构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x94); // 设置报文ID
    }

    public GimbalMessage0x94(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /**
     * 获取图传对焦模式
     * @return 0: 自动对焦; 1: 手动对焦;
     */
    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    /**
     * 设置图传对焦模式
     * @param focusType 0: 自动对焦; 1: 手动对焦;
     */
    public void setValue(int focusType) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, focusType);
        }
    }
}
