/*
 * When sent, it carries the file size and CRC as little-endian ints at payload offsets 0 and 4.
 * When received, that same first int is read as the maximum offset, or -1 on an empty payload.
 */
package com.briritor.gh4.message.gimbal;

/**传输大小与crc -->> 分包大小 */
public class UpdateMessage0x03 extends UpdateMessage {

    public UpdateMessage0x03() {
        super(28);
        setMessageId(0x03);//设置报文ID
    }

    public UpdateMessage0x03(byte[] buf) {//报文构造函数
        super(buf);
    }

    public void setFileSize(int fileSize) {
        this.payloadBuf.setIntLE(0, fileSize);
    }

    public void setFileCrc(int fileCrc) {
        this.payloadBuf.setIntLE(4, fileCrc);
    }

    public int getMaxOffset() {
        if (payloadBuf.readableBytes() >= 1)
            return payloadBuf.getIntLE(0);
        return -1;
    }
}
