/*
 * Reads the single unsigned payload byte (0-255) of gimbal message 0x1F; a frame built here starts
 * zeroed, so it returns 0.
 */
package com.briritor.palm.message.gimbal;

/**
 * report to remote controller
 */
public class GimbalMessage0x1F extends GimbalMessage {

    public GimbalMessage0x1F() {
        super(21);
        setMessageId(0x1F);
    }

    public GimbalMessage0x1F(byte[] bytes) {
        super(bytes);
    }

    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }
}
