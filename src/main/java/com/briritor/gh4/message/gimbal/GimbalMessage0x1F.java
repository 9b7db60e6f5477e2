/*
 * Reads gimbal message 31 as one unsigned byte at payload offset 0, in the range 0–255.
 */
package com.briritor.gh4.message.gimbal;

public class GimbalMessage0x1F extends GimbalMessage {

    public GimbalMessage0x1F() {
        super(21);
        setMessageId(31);
    }

    public GimbalMessage0x1F(byte[] data) {
        super(data);
    }

    public int getValue() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

}
