/*
 * Defines a message with no payload accessors; its no-argument constructor passes 0x15 and stamps
 * message ID 0x8A.
 */
package com.briritor.palm.message.gimbal;

/**
 * 发送摇杆的控制指令
 */
public final class GimbalMessage0x8B extends GimbalMessage {
    public GimbalMessage0x8B() {
        super(0x15);
        setMessageId(0x8A);
    }

    public GimbalMessage0x8B(byte[] buffer) {
        super(buffer);
    }
}
