package com.briritor.gh4.message.gimbal;

/**
 * 图传链接状态反馈报文
 */
public final class GimbalMessage0x9D extends GimbalMessage {

    public GimbalMessage0x9D() { // 构造函数作为报文构造函数,设置默认长度
        super(20);
        setMessageId(0x9D); // 设置报文ID
    }

    public GimbalMessage0x9D(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /**
     * 获取图传连接状态<br/>
     * @return 0: 正在连接；1: 连接完成；2: 连接到UHD；3: 连接到HD；
     */
    public int getValue() {
        // -1 marks an empty payload, separate from 0, which means connecting.
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : -1;
    }
}
