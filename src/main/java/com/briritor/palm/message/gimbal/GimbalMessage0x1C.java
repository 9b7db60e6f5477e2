/*
 * Encodes gimbal message 0x1C in a 24-byte frame whose four payload bytes hold a mode byte at
 * offset 0, then pitch, roll and yaw as signed bytes in tenths at offsets 1-3.
 */
package com.briritor.palm.message.gimbal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Position calibration
 */
public class GimbalMessage0x1C extends GimbalMessage {

    /**
     * Marks ints meant to be one of the MODE_ constants; with source retention, nothing checks the
     * value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public static final int MODE_BEGIN = 0x00; // begin calibration

    public static final int MODE_CANCEL = 0x01; // cancel calibration

    public static final int MODE_SET = 0x02; // set calibration value

    public static final int MODE_SAVE = 0x03; // save calibration

    public GimbalMessage0x1C() {
        super(24);
        setMessageId(0x1C);
    }

    public GimbalMessage0x1C(byte[] bytes) {
        super(bytes);
    }

    public void setModel(@Mode int mode) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, mode);
        }
    }

    public float getPitch() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(1) / 10f : 0;
    }

    /**
     * Scales by 10 and truncates, so 2.57f is stored as 25 and reads back as 2.5. setByte keeps
     * the low 8 bits, so 13.0 becomes 130, which getPitch reads as -126, that is -12.6.
     */
    public void setPitch(float value) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(1, (int) (10 * value));
        }
    }

    public float getRoll() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(2) / 10f : 0;
    }

    public void setRoll(float value) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(2, (int) (10 * value));
        }
    }

    public float getYaw() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getByte(3) / 10f : 0;
    }

    public void setYaw(float value) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(3, (int) (10 * value));
        }
    }
}
