/*
 * Read-only message that reads payload byte 0 unsigned, falling back to 0 when nothing is
 * readable.
 */
package com.briritor.palm.message.gimbal;

/**
 * 获取自拍转向
 */
public final class GimbalMessage0x8F extends GimbalMessage {
    public GimbalMessage0x8F() {
        super(0x14);
        setMessageId(0x8F);
    }

    public GimbalMessage0x8F(byte[] buffer) {
        super(buffer);
    }

    public int getValue() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }

        return 0;
    }
}
