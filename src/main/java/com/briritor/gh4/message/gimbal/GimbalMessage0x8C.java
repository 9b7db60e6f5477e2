/*
 * Reads and writes a single mode byte at payload offset 0. Both accessors skip an empty payload,
 * and the getter then returns 0, the same code as photo mode, so an empty frame cannot be told
 * apart from it.
 */
package com.briritor.gh4.message.gimbal;

/** 设置拍摄模式状态报文 */
public final class GimbalMessage0x8C extends GimbalMessage {

    public GimbalMessage0x8C() {//构造函数作为报文构造函数,设置默认长度
        super(21);
        setMessageId(0x8C);//设置报文ID
    }

    public GimbalMessage0x8C(byte[] buf) {//报文构造函数
        super(buf);
    }

    public int getValue() {
        if (payloadBuf.readableBytes() >= 1) {
            return payloadBuf.getUnsignedByte(0);
        }
        return 0;
    }

    /**
     * 0:拍照;1:录像;2:延时拍照;
     */
    public void setValue(int photoType) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, photoType);
        }
    }
}
