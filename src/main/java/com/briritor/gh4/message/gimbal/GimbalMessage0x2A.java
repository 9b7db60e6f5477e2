/*
 * Sends gimbal message 42 with a 4-byte payload holding one little-endian float.
 */
package com.briritor.gh4.message.gimbal;

public final class GimbalMessage0x2A extends GimbalMessage {

    public GimbalMessage0x2A() {
        super(24);
        setMessageId(42);
    }

    public GimbalMessage0x2A(byte[] data) {
        super(data);
    }

    public void setValue(float value) {
        // A 24-byte frame leaves exactly 4 payload bytes, so this write happens. A shorter
        // received frame skips it.
        if (payloadBuf.readableBytes() >= 4) {
            payloadBuf.setFloatLE(0, value);
        }
    }

}
