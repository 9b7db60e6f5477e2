/*
 * Reads a little-endian float from payload bytes 0-3 of message 0x2B; the 20-byte frame built here
 * has no payload, so it yields 0.
 */
package com.briritor.palm.message.gimbal;

public final class GimbalMessage0x2B extends GimbalMessage {

    public GimbalMessage0x2B() {
        super(20);
        setMessageId(0x0B + 0x20);
    }

    public GimbalMessage0x2B(byte[] bytes) {
        super(bytes);
    }

    public float getValue() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getFloatLE(0) : 0;
    }
}
