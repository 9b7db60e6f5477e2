/*
 * Builds a 20-byte gimbal frame with message id 0x2F and no payload.
 */
package com.briritor.palm.message.gimbal;

public final class GimbalMessage0x2F extends GimbalMessage {

    public GimbalMessage0x2F() {
        super(20);
        setMessageId(0x0F + 0x20);
    }

    public GimbalMessage0x2F(byte[] bytes) {
        super(bytes);
    }

}
