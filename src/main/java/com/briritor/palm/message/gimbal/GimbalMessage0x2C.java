/*
 * Builds a 21-byte gimbal frame with message id 0x2C, whose one payload byte carries a command
 * from the COMMAND_ constants.
 */
package com.briritor.palm.message.gimbal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GimbalMessage0x2C extends GimbalMessage {

    /**
     * Marks ints expected to be a COMMAND_ value; it is dropped at compile time, so setCmd accepts
     * any int and keeps its low 8 bits.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {
    }

    public static final int COMMAND_BEGIN = 0x00;    // begin execute

    public static final int COMMAND_EXIT = 0x01;     // exit executed operation

    public static final int COMMAND_SUSPEND = 0x02;  // suspend operation execution

    public static final int COMMAND_RESUME = 0x03;   // resume from suspend

    public GimbalMessage0x2C() {
        super(21);
        setMessageId(0x0C + 0x20);
    }

    public GimbalMessage0x2C(byte[] bytes) {
        super(bytes);
    }

    public void setCmd(@Command int cmd) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, cmd);
        }
    }
}
