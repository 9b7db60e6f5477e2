/*
 * Sends a gimbal message of type 28 with a 4-byte payload: a mode byte at 0, then pitch, roll and
 * yaw as signed bytes in tenths at 1–3. The four Mode constants mark the valid mode values for
 * lint.
 */
package com.briritor.gh4.message.gimbal;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GimbalMessage0x1C extends GimbalMessage {

    public static final int MODE_BEGIN = 0;
    public static final int MODE_CANCEL = 1;
    public static final int MODE_SET = 2;
    public static final int MODE_SAVE = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MODE_BEGIN,
            MODE_CANCEL,
            MODE_SET,
            MODE_SAVE,
    })
    public @interface Mode {
    }

    public GimbalMessage0x1C() {
        super(24);
        setMessageId(28);
    }

    public GimbalMessage0x1C(byte[] data) {
        super(data);
    }

    /**
     * Byte 0 of the payload takes one of the Mode values 0–3.
     */
    public void setModel(@Mode int model) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, model);
        }
    }

    public float getPitch() {
        // getByte is signed, so stored 0xDD reads as -35 and returns -3.5.
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getByte(1) / 10f : 0f;
    }

    public void setPitch(float angle) {
        if (payloadBuf.readableBytes() >= 2) {
            // The cast truncates toward zero and setByte keeps 8 bits, so the range is -12.8 to
            // 12.7. For example, 1.29 stores 12 and reads back 1.2. 20.0 becomes 200, which reads
            // back as -5.6.
            payloadBuf.setByte(1, (int) (angle * 10));
        }
    }

    public float getRoll() {
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getByte(2) / 10f : 0f;
    }

    public void setRoll(float angle) {
        if (payloadBuf.readableBytes() >= 3) {
            payloadBuf.setByte(2, (int) (angle * 10));
        }
    }

    public float getYaw() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getByte(3) / 10f : 0f;
    }

    public void setYaw(float angle) {
        if (payloadBuf.readableBytes() >= 4) {
            payloadBuf.setByte(3, (int) (angle * 10));
        }
    }

}
