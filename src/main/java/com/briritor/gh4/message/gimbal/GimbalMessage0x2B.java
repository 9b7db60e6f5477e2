/*
 * Reads gimbal message 43 as a little-endian float in payload bytes 0–3.
 */
package com.briritor.gh4.message.gimbal;

public final class GimbalMessage0x2B extends GimbalMessage {

    public GimbalMessage0x2B() {
        // A frame built here is header only, so getValue returns 0 on it.
        super(20);
        setMessageId(43);
    }

    public GimbalMessage0x2B(byte[] data) {
        super(data);
    }

    public float getValue() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getFloatLE(0) : 0f;
    }

}
