/*
 * Decodes received gimbal message 0x2D: a progress byte, a state byte, a 32-bit error flag word, a
 * step byte, and little-endian floats at offsets 7 and 11. Missing bytes give 0, as on the empty
 * 20-byte frame built here.
 */
package com.briritor.palm.message.gimbal;

import java.util.BitSet;

public final class GimbalMessage0x2D extends GimbalMessage {

    public GimbalMessage0x2D() {
        super(20);
        setMessageId(0x0D + 0x20);
    }

    public GimbalMessage0x2D(byte[] bytes) {
        super(bytes);
    }

    public int getProgress() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public int getState() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
    }

    /**
     * The unsigned little-endian int at offsets 2-5 becomes bit n of the BitSet, so bytes 05 00 00
     * 00 give 5 and set bits 0 and 2, and 0 gives an empty set.
     */
    public BitSet getErrorCode() {
        long bitset = payloadBuf.readableBytes() >= 6 ? payloadBuf.getUnsignedIntLE(2) : 0;
        return BitSet.valueOf(new long[]{bitset});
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
