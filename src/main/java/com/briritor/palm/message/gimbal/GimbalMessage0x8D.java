/*
 * Read-only message exposing the first payload byte as an unsigned value from 0 to 255, or 0 when
 * the payload is empty.
 */
package com.briritor.palm.message.gimbal;

/**
 * 设置 APP 摇杆长度
 */
public class GimbalMessage0x8D extends GimbalMessage {
    public GimbalMessage0x8D() {
        super(0x14);
        setMessageId(0x8D);
    }

    public GimbalMessage0x8D(byte[] buffer) {
        super(buffer);
    }

    public int getValue() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }

        return 0;
    }
}
