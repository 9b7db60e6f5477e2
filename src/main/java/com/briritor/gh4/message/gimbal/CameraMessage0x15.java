/*
 * Holds camera status message 21. The payload carries state, mode and SD state in bytes 0–2 and a
 * packed recording time in bytes 3–4, then SD free and total space as little-endian unsigned ints
 * at offsets 5 and 9. Any field past the received length reads as 0.
 */
package com.briritor.gh4.message.gimbal;

public final class CameraMessage0x15 extends CameraMessage {

    public CameraMessage0x15() {
        // A 20-byte frame is header only, so a message built here has an empty payload and every
        // getter returns 0.
        super(20);
        setMessageId(21);
    }

    public CameraMessage0x15(byte[] data) {
        super(data);
    }

    public int getState() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public int getMode() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
    }

    public int getSDState() {
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getUnsignedByte(2) : 0;
    }

    private int getRecTime() {
        return payloadBuf.readableBytes() >= 5 ? payloadBuf.getUnsignedShortLE(3) : 0;
    }

    /**
     * Hours, minutes and seconds are 6-bit slices of the 16-bit time, so raw 0x1083 gives hour 1,
     * minute 2 and second 3. Only 4 bits lie above bit 12, so hours stay within 0–15.
     */
    public int getRecHours() {
        return (getRecTime() >>> 12) & 0x3f;
    }

    public int getRecMinute() {
        return (getRecTime() >>> 6) & 0x3f;
    }

    public int getRecSecond() {
        return (getRecTime() >>> 0) & 0x3f;
    }

    public long getSDFreeSpace() {
        return payloadBuf.readableBytes() >= 9 ? payloadBuf.getUnsignedIntLE(5) : 0;
    }

    public long getSDTotalSpace() {
        return payloadBuf.readableBytes() >= 13 ? payloadBuf.getUnsignedIntLE(9) : 0;
    }

}
