/*
 * Read-only message giving payload byte 0 unsigned, with -1 standing for an empty payload so it
 * never clashes with a real byte value.
 */
package com.briritor.palm.message.gimbal;

/**
 * 设置耳机状态
 */
public final class GimbalMessage0x9D extends GimbalMessage {
    public GimbalMessage0x9D() {
        super(0x14);
        setMessageId(0x9D);
    }

    public GimbalMessage0x9D(byte[] buffer) {
        super(buffer);
    }

    public int getValue() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }

        return -1;
    }
}
