/*
 * Carries one boolean in payload byte 0: getBoolean treats any nonzero byte as true, and
 * setBoolean writes 1 or 0. With an empty payload the getter returns false and the setter does
 * nothing.
 */
package com.briritor.gh4.message.gimbal;

/**
 * 云台五方向控制
 */
public class GimbalMessage0xA6 extends GimbalMessage {

    public GimbalMessage0xA6() {
        super(21);
        setMessageId(0xA6);
    }

    public GimbalMessage0xA6(byte[] buf) {
        super(buf);
    }

    /**
     * 获取确定状态
     * @return true; 确定和回中;
     */
    public boolean isEnter() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getBoolean(0) : false;
    }

    /**
     * 设置确定状态
     * @param enter true; 确定和回中;
     */
    public void setEnter(boolean enter) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setBoolean(0, enter);
        }
    }
}
