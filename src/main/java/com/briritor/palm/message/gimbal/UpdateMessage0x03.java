/*
 * Writes file size and file CRC as little-endian ints at payload offsets 0 and 4 of a 28-byte
 * frame, and reads a little-endian int back from offset 0.
 */
package com.briritor.palm.message.gimbal;

public class UpdateMessage0x03 extends UpdateMessage {
    public UpdateMessage0x03() {
        super(0x1C);
        setMessageId(0x03);
    }

    public UpdateMessage0x03(byte[] buffer) {
        super(buffer);
    }

    /**
     * 文件大小
     */
    public void setFileSize(int value) {
        // Unlike the getter, neither setter checks the readable length before writing.
        payloadBuf.setIntLE(0, value);
    }

    /**
     * 文件 crc
     */
    public void setFileCrc(int value) {
        payloadBuf.setIntLE(4, value);
    }

    /**
     * 云台返回最大的偏移量
     */
    public int getMaxOffset() {
        // Returns -1 on an empty payload so it stays distinct from a real offset of 0.
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getIntLE(0);
        }

        return -1;
    }
}
