/*
 * Decodes received gimbal message 0x1D, whose payload bytes 0-2 hold pitch, roll and yaw as signed
 * tenths.
 */
package com.briritor.palm.message.gimbal;

/**
 * Position calibration
 * report the current calibration value
 */
public class GimbalMessage0x1D extends GimbalMessage {

    public GimbalMessage0x1D() {
        super(23);
        setMessageId(0x1D);
    }

    public GimbalMessage0x1D(byte[] bytes) {
        super(bytes);
    }

    public float getPitch() {
        // getByte is signed, so a byte of 0xF1 reads as -15 and returns -1.5.
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(0) / 10f : 0;
    }

    public float getRoll() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(1) / 10f : 0;
    }

    public float getYaw() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(2) / 10f : 0;
    }

}
