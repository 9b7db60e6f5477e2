/*
 * Carries a single boolean at payload offset 0, set by setEnter and read by isEnter.
 */
package com.briritor.palm.message.gimbal;

/**
 * 进入/退出 传感器校准功能
 */
public class GimbalMessage0xA6 extends GimbalMessage {
    public GimbalMessage0xA6() {
        super(0x15);
        setMessageId(0xA6);
    }

    public GimbalMessage0xA6(byte[] buffer) {
        super(buffer);
    }

    public boolean isEnter() {
        if (payloadBuf.readableBytes() >= (1)) {
            // An empty payload reports false, so "not entering" and "no data" look the same.
            return payloadBuf.getBoolean(0);
        }

        return false;
    }

    public void setEnter(boolean value) {
        if (payloadBuf.readableBytes() >= (1)) {
            payloadBuf.setBoolean(0, value);
        }
    }
}
