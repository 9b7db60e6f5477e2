/*
 * Reads gimbal message 129: an unsigned fault code in bytes 0–1, state and power-key bytes at 2
 * and 3, then roll, pitch and yaw as signed little-endian shorts at 4, 6 and 8.
 */
package com.briritor.gh4.message.gimbal;

public final class GimbalMessage0x81 extends GimbalMessage {

    public GimbalMessage0x81() {
        super(20);
        setMessageId(129);
    }

    public GimbalMessage0x81(byte[] data) {
        super(data);
    }

    public int getFaultCode() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedShortLE(0) : 0;
    }

    public int getStateCode() {
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getUnsignedByte(2) : 0;
    }

    public int getPowerKey() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getUnsignedByte(3) : 0;
    }

    public int getRollAngle() {
        // The short is signed and returned unscaled, so bytes FF FF read as -1. The order is roll,
        // pitch, yaw, unlike messages 28 and 29.
        return payloadBuf.readableBytes() >= 6 ? payloadBuf.getShortLE(4) : 0;
    }

    public int getPitchAngle() {
        return payloadBuf.readableBytes() >= 8 ? payloadBuf.getShortLE(6) : 0;
    }

    public int getYawAngle() { return payloadBuf.readableBytes() >= 10 ? payloadBuf.getShortLE(8) : 0; }

}
