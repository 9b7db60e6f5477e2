/*
 * Reads gimbal message 29, whose 3-byte payload holds pitch, roll and yaw as signed bytes in
 * tenths. These sit at offsets 0–2, one lower than in message 28.
 */
package com.briritor.gh4.message.gimbal;

public class GimbalMessage0x1D extends GimbalMessage {

    public GimbalMessage0x1D() {
        super(23);
        setMessageId(29);
    }

    public GimbalMessage0x1D(byte[] data) {
        super(data);
    }

    public float getPitch() {
        // Signed byte 0xF6 is -10, so this returns -1.0.
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(0) / 10f : 0f;
    }

    public float getRoll() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getByte(1) / 10f : 0f;
    }

    public float getYaw() {
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getByte(2) / 10f : 0f;
    }

}
