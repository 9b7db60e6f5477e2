package com.briritor.gh4.message.gimbal;

/**
 * 设置直播分辨率请求报文
 */
public final class GimbalMessage0x97 extends GimbalMessage {

    public GimbalMessage0x97() { // 构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x97); // 设置报文ID
    }

    public GimbalMessage0x97(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /**
     * 获取直播分辨率
     * @return 0: 自动; 1: 540P; 2: 720P; 3: 1080P; 4: 2k; 5: 4K;
     */
    public int getValue() {
        // Returns 0 on an empty payload, which is the same code as automatic resolution.
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    /**
     * 设置直播分辨率
     * @param resolution 0: 自动; 1: 540P; 2: 720P; 3: 1080P; 4: 2k; 5: 4K;
     */
    public void setValue(int resolution) {
        // Only the low 8 bits are stored, and codes above 5 are written unchanged.
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, resolution);
        }
    }
}
