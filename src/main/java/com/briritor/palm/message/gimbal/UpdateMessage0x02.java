/*
 * Update message 0x02 in a 20-byte frame; its state code comes from the inherited getReport.
 */
package com.briritor.palm.message.gimbal;

public class UpdateMessage0x02 extends UpdateMessage {
    public UpdateMessage0x02() {
        super(0x14);
        setMessageId(0x02);
    }

    public UpdateMessage0x02(byte[] buffer) {
        super(buffer);
    }

    public int getStateCode() {
        return getReport();
    }
}
