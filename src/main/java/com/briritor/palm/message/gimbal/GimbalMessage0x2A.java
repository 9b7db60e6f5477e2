/*
 * Builds a 24-byte gimbal frame with message id 0x0A + 0x20 = 0x2A, whose 4-byte payload holds one
 * little-endian float.
 */
package com.briritor.palm.message.gimbal;

public final class GimbalMessage0x2A extends GimbalMessage {

    public GimbalMessage0x2A() {
        super(24);
        setMessageId(0x0A + 0x20);
    }

    public GimbalMessage0x2A(byte[] bytes) {
        super(bytes);
    }

    public void setValue(float value) {
        if (payloadBuf.readableBytes() >= 4) {
            payloadBuf.setFloatLE(0, value);
        }
    }
}
