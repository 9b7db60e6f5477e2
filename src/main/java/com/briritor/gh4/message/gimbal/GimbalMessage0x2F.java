/*
 * Defines gimbal message 47 as a 20-byte header with no payload fields.
 */
package com.briritor.gh4.message.gimbal;

public final class GimbalMessage0x2F extends GimbalMessage {

    public GimbalMessage0x2F() {
        super(20);
        setMessageId(47);
    }

    public GimbalMessage0x2F(byte[] data) {
        super(data);
    }

}
