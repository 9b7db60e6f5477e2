/*
 * Holds the link mode in payload byte 0. Unlike most single-byte frames here, getValue returns -1
 * on an empty payload, so a missing value differs from 0 (UHD); setValue then does nothing.
 */
package com.briritor.gh4.message.gimbal;

/**
 * 图传连接请求报文
 */
public final class GimbalMessage0x9C extends GimbalMessage {

    public GimbalMessage0x9C() { // 构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x9C); // 设置报文ID
    }

    public GimbalMessage0x9C(byte[] buf) { // 报文构造函数
        super(buf);
    }
    /**
     * 设置图传连接模式
     * @param linkType
     * 0: UHD（默认）<br/>
     * 1: HD<br/>
     */
    public void setValue(int linkType){
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, linkType);
        }
    }

    /**
     * 获取图传连接模式
     * @return 0: UHD（默认）； 1: HD；
     */
    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : -1;
    }
}
