package com.briritor.palm.message.gimbal;

/**
 * gimbal report to remote controller
 */
public final class GimbalMessage0x82 extends GimbalMessage {

    public GimbalMessage0x82() {
        super(20);
        setMessageId(0x02 + 0x80);
    }

    public GimbalMessage0x82(byte[] bytes) {
        super(bytes);
    }
    //OK (shutter key)
    public int getOKKey() {
        // Read unsigned, as 0 to 255.
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }
    //Mode key
    public int getModeKey() {
        return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
    }
    //Multifunction key(up and down)
    public int getMultiKeyUpDown() {
        // Unlike the other keys these are read signed, as -128 to 127.
        return payloadBuf.readableBytes() >= 3 ? payloadBuf.getByte(2) : 0;
    }
    //Multifunction key(left and right)
    public int getMultiKeyLeftRight() {
        return payloadBuf.readableBytes() >= 4 ? payloadBuf.getByte(3) : 0;
    }

}
