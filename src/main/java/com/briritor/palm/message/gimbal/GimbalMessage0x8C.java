/*
 * Wraps a message whose payload is a single unsigned byte at offset 0, written by setValue and
 * read by getValue.
 */
package com.briritor.palm.message.gimbal;

/**
 * 设置 GPS 模块信息
 */
public final class GimbalMessage0x8C extends GimbalMessage {
    public GimbalMessage0x8C() {
        super(0x15);
        setMessageId(0x8C);
    }

    public GimbalMessage0x8C(byte[] buffer) {
        super(buffer);
    }

    public int getValue() {
        // An empty payload yields 0, which cannot be told apart from a stored 0.
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }

        return 0;
    }

    public void setValue(int value) {
        if (payloadBuf.readableBytes() >= (1)) {
            payloadBuf.setByte(0, value);
        }
    }
}
