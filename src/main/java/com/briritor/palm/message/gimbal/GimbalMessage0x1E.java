/*
 * Wraps gimbal message 0x1E in a 21-byte frame with a single payload byte, read as 0-255; setValue
 * keeps only the low 8 bits of its argument.
 */
package com.briritor.palm.message.gimbal;

/**
 * gimbal report to remote controller
 */
public final class GimbalMessage0x1E extends GimbalMessage {

    public GimbalMessage0x1E() {
        super(21);
        setMessageId(0x1E);
    }

    public GimbalMessage0x1E(byte[] bytes) {
        super(bytes);
    }

    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public void setValue(int value) {
        if (payloadBuf.readableBytes() >= 1)
            payloadBuf.setByte(0, value);
    }
}
