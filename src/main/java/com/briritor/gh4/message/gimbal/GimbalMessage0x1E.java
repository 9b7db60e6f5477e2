/*
 * Carries gimbal message 30 with a 1-byte payload holding one unsigned value, which can be both
 * read and written.
 */
package com.briritor.gh4.message.gimbal;

public final class GimbalMessage0x1E extends GimbalMessage {

    public GimbalMessage0x1E() {
        super(21);
        setMessageId(30);
    }

    public GimbalMessage0x1E(byte[] data) {
        super(data);
    }

    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public void setValue(int value) {
        // Only the low 8 bits are stored, so setValue(256) reads back as 0 and setValue(-1) reads
        // back as 255.
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, value);
        }
    }

}
