/*
 * Decodes gimbal message 0x81 (0x01 + 0x80): an unsigned little-endian fault code, two single
 * status bytes, then roll, pitch and yaw as signed little-endian shorts. A 20-byte frame built
 * here has no payload, so every getter returns 0.
 */
package com.briritor.palm.message.gimbal;

/**
 * gimbal report to remote controller
 */
public final class GimbalMessage0x81 extends GimbalMessage {

    public GimbalMessage0x81() {
        super(20);
        setMessageId(0x01 + 0x80);
    }

    public GimbalMessage0x81(byte[] bytes) {
        super(bytes);
    }
    //Fault code
    public int getFaultCode() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedShortLE(0) : 0;
    }
    //Status code
    public int getStateCode() {
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getUnsignedByte(2) : 0;
    }
    //Power button
    public int getPowerKey() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getUnsignedByte(3) : 0;
    }
    //Roll angle
    public int getRollAngle() {
        // getShortLE is signed, so bytes FF FF give -1 rather than 65535; the fault code uses the
        // unsigned read instead.
        return payloadBuf.readableBytes() >= 6 ? payloadBuf.getShortLE(4) : 0;
    }
    //Pitch angle
    public int getPitchAngle() {
        return payloadBuf.readableBytes() >= 8 ? payloadBuf.getShortLE(6) : 0;
    }
    //yaw angle
    public int getYawAngle() {
        return payloadBuf.readableBytes() >= 10 ? payloadBuf.getShortLE(8) : 0;
    }
}
