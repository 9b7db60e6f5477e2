/*
 * Wraps a one-byte payload value: setValue writes offset 0 and getValue reads it unsigned.
 */
package com.briritor.palm.message.gimbal;

/**
 * 读取耳机状态
 */
public final class GimbalMessage0x9C extends GimbalMessage {
    public GimbalMessage0x9C() {
        super(0x15);
        setMessageId(0x9C);
    }

    public GimbalMessage0x9C(byte[] buffer) {
        super(buffer);
    }

    /**
     * 0 表示关闭猴客功能
     * 1 表示打开视觉跟随， 即用 PC 画面中的图像大小判断跟随
     * 2 表示打开刚体跟踪， 即对手机的翻转角度和位移进行跟随
     * 3 表示打开猴客功能，同时执行视觉跟随和刚体跟踪
     */
    public void setValue(int value) {
        if (payloadBuf.readableBytes() >= (1)) {
            payloadBuf.setByte(0, value);
        }
    }

    public int getValue() {
        if (payloadBuf.readableBytes() >= (1)) {
            // Falls back to -1 on an empty payload, so an absent value never collides with mode 0
            // or any real byte from 0 to 255.
            return payloadBuf.getUnsignedByte(0);
        }

        return -1;
    }
}
