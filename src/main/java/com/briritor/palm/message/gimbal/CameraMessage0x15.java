package com.briritor.palm.message.gimbal;

/**
 * camera report to remote controller
 */
public final class CameraMessage0x15 extends CameraMessage {

    /**
     * With 20 bytes there is no payload, so every getter returns 0 unless the message was built
     * from received bytes.
     */
    public CameraMessage0x15() {
        super(20);
        setMessageId(0x15);
    }

    public CameraMessage0x15(byte[] bytes) {
        super(bytes);
    }
    //Camera state
    public int getState() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }
    //Camera mode
    public int getMode() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
    }

    public int getSDState() {
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getUnsignedByte(2) : 0;
    }
    //Record time
    /**
     * hours from bit 12, minutes in bits 6-11, seconds in bits 0-5
     */
    private int getRecTime() {
        return payloadBuf.readableBytes() >= 5 ? payloadBuf.getUnsignedShortLE(3) : 0;
    }

    public int getRecHours() {
        return (getRecTime() >>> 12) & 0x3f;
    }

    public int getRecMinute() {
        return (getRecTime() >>> 6) & 0x3f;
    }

    public int getRecSecond() {
        return getRecTime() & 0x3f;
    }
    //SD card free space
    public long getSDFreeSpace() {
        // Unsigned 32-bit little-endian read into a long, so values above Integer.MAX_VALUE stay
        // positive.
        return payloadBuf.readableBytes() >= 9 ? payloadBuf.getUnsignedIntLE(5) : 0;
    }
    //SD card total space
    public long getSDTotalSpace() {
        return payloadBuf.readableBytes() >= 13 ? payloadBuf.getUnsignedIntLE(9) : 0;
    }
}
