/*
 * Update message 0x01 in a 20-byte frame, whose state code is simply the inherited getReport
 * value.
 */
package com.briritor.palm.message.gimbal;

public class UpdateMessage0x01 extends UpdateMessage {
    public UpdateMessage0x01() {
        super(0x14);
        setMessageId(0x01);
    }

    public UpdateMessage0x01(byte[] buffer) {
        super(buffer);
    }

    public int getStateCode() {
        return getReport();
    }
}
