/*
 * Reads key state from gimbal message 130. The OK and mode keys are unsigned bytes at 0 and 1, and
 * the two multi-direction axes are signed bytes at 2 and 3.
 */
package com.briritor.gh4.message.gimbal;

public final class GimbalMessage0x82 extends GimbalMessage {

    public GimbalMessage0x82() {
        super(20);
        setMessageId(130);
    }

    public GimbalMessage0x82(byte[] data) {
        super(data);
    }

    public int getOKKey() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public int getModeKey() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
    }

    public int getMultiKeyUpDown() {
        // getByte keeps the sign, so 0xFF reads as -1 and 0x01 as 1, which lets one byte report
        // both directions.
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getByte(2) : 0;
    }

    public int getMultiKeyLeftRight() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getByte(3) : 0;
    }

}
