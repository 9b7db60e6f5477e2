/*
 * Reads a reply whose payload holds a retransmit byte at 0, followed by two little-endian ints: an
 * offset at 1 and a maximum offset at 5.
 */
package com.briritor.palm.message.gimbal;

public class UpdateMessage0x05 extends UpdateMessage {
    public UpdateMessage0x05() {
        super(0x14);
        setMessageId(0x05);
    }

    public UpdateMessage0x05(byte[] buffer) {
        super(buffer);
    }

    /**
     * 是否需要重传文件
     */
    public int getRetrans() {
        // Returns 0 for an empty payload, the same as a stored 0.
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }

        return 0;
    }

    /**
     * 升级文件的偏移量
     */
    public int getOffset() {
        if (payloadBuf.readableBytes() >= (1)) {
            // The int starts at offset 1, right after the one-byte flag, so bytes 1 to 4 form it.
            return payloadBuf.getIntLE(1);
        }

        return 0;
    }

    /**
     * 升级文件的最大偏移量
     */
    public int getMaxOffset() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getIntLE(5);
        }

        return 0;
    }
}
