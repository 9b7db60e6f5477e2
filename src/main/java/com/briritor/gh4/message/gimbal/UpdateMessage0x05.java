/*
 * Parses a next-frame request with a retransmit byte at offset 0, then little-endian ints for the
 * start offset at bytes 1 to 4 and the end offset at bytes 5 to 8. Each getter returns 0 on an
 * empty payload.
 */
package com.briritor.gh4.message.gimbal;

/** 请求下一帧 */
public class UpdateMessage0x05 extends UpdateMessage {

    public UpdateMessage0x05() {
        super(20);
        setMessageId(0x05);//设置报文ID
    }

    public UpdateMessage0x05(byte[] buf) {//报文构造函数
        super(buf);
    }

    /*获取是否重传*/
    public int getRetrans() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    /**获取起始位置 */
    public int getOffset() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getIntLE(1) : 0;
    }

    /*获取结束位置 */
    public int getMaxOffset() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getIntLE(5) : 0;
    }

}
