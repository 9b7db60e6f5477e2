/*
 * Sends gimbal message 44, whose one payload byte carries a command. The constants 0–3 and the
 * Command IntDef name the allowed values.
 */
package com.briritor.gh4.message.gimbal;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GimbalMessage0x2C extends GimbalMessage {

    public static final int COMMAND_BEGIN = 0x00;
    public static final int COMMAND_EXIT = 0x01;
    public static final int COMMAND_SUSPEND = 0x02;
    public static final int COMMAND_RESUME = 0x03;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            COMMAND_BEGIN,
            COMMAND_EXIT,
            COMMAND_SUSPEND,
            COMMAND_RESUME,
    })
    public @interface Command {
    }

    public GimbalMessage0x2C() {
        super(21);
        setMessageId(44);
    }

    public GimbalMessage0x2C(byte[] data) {
        super(data);
    }

    /**
     * The annotation is checked only by lint, so any int still reaches the byte, and only its low
     * 8 bits are kept.
     */
    public void setCmd(@Command int cmd) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, cmd);
        }
    }

}
