/*
 * Reads gimbal message 45: progress and state bytes, a 32-bit error field, a step byte, and two
 * little-endian floats at offsets 7 and 11. All 15 bytes are needed for every field to be read.
 */
package com.briritor.gh4.message.gimbal;

import java.util.BitSet;

public final class GimbalMessage0x2D extends GimbalMessage {

    public GimbalMessage0x2D() {
        super(20);
        setMessageId(45);
    }

    public GimbalMessage0x2D(byte[] data) {
        super(data);
    }

    public int getProgress() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public int getState() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
    }

    public BitSet getErrorCode() {
        // The unsigned int is widened to a long so BitSet sees its bits. Bit n is set when error
        // bit n is 1, so raw 0x05 gives {0, 2} and a short payload gives an empty set.
        long value = payloadBuf.readableBytes() >= 6 ? payloadBuf.getUnsignedIntLE(2) : 0;
        return BitSet.valueOf(new long[]{value});
    }

    public int getStep() {
        return payloadBuf.readableBytes() >= 7 ? payloadBuf.getUnsignedByte(6) : 0;
    }

    public float getAcc() {
        return payloadBuf.readableBytes() >= 11 ? payloadBuf.getFloatLE(7) : 0f;
    }

    public float getTemp() {
        return payloadBuf.readableBytes() >= 15 ? payloadBuf.getFloatLE(11) : 0f;
    }

}
