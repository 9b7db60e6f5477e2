/*
 * Builds and reads a gimbal control command whose first payload byte is a bit field: 0x01, 0x02
 * and 0x04 are plain switches. Bits 0x08, 0x10 and 0x20 mark the pitch, yaw and roll 16-bit
 * little-endian speed fields at offsets 2, 4 and 6 as present, 0x40 marks angle fields at 8, 10
 * and 12, and 0x80 marks a duration at 14. Every accessor first checks that the payload holds
 * enough readable bytes; setters otherwise do nothing and getters return 0. Setters only ever add
 * bits 0x08 to 0x80, so they accumulate across calls on one instance.
 */
package com.briritor.palm.message.gimbal;

/**
 * 云台控制消息
 */
public final class GimbalMessage0x8A extends GimbalMessage {
    public GimbalMessage0x8A() {
        super(0x26);
        setMessageId(0x8A);
    }

    public GimbalMessage0x8A(byte[] buffer) {
        super(buffer);
    }

    /**
     * 设置云台命令
     */
    private void setControl(int value) {
        // With an empty payload the write is dropped silently, and the boolean setters built on
        // this change nothing.
        if (payloadBuf.readableBytes() >= (1)) {
            payloadBuf.setByte(0, value);
        }
    }

    /**
     * 获取云台命令
     */
    private int getControl() {
        int value = 0;
        if (payloadBuf.readableBytes() >= (1)) {
            value = payloadBuf.getUnsignedByte(0);
        }
        return value;
    }

    /**
     * 停止/启动方向锁定
     */
    public boolean isDirectionLock() {
        return (getControl() & 0x01) != 0;
    }

    public void setDirectionLock(boolean directionLock) {
        if (directionLock) {
            setControl(getControl() | 0x01);
        } else {
            // Clearing uses the complement mask 0xFE so only bit 0 changes and every other flag in
            // the byte survives; the other switches use 0xFD and 0xFB the same way.
            setControl(getControl() & 0xFE);
        }
    }

    /**
     * 回中
     */
    public boolean isMidPosition() {
        return (getControl() & 0x02) != 0;
    }

    public void setMidPosition(boolean midPosition) {
        if (midPosition) {
            setControl(getControl() | 0x02);
        } else {
            setControl(getControl() & 0xFD);
        }
    }

    /**
     * 自拍
     */
    public boolean isSelfie() {
        return (getControl() & 0x04) != 0;
    }

    public void setSelfie(boolean selfie) {
        if (selfie) {
            setControl(getControl() | 0x04);
        } else {
            setControl(getControl() & 0xFB);
        }
    }

    /**
     * 获取 pitch 轴方向速度
     */
    public float getPitchSpeed() {
        // Returns 0 both when the payload is shorter than 4 bytes and when bit 0x08 is unset, so a
        // zero speed and an absent one look the same; a stored 600 gives 1.5.
        if ((payloadBuf.readableBytes() >= 4)
                && ((getControl() & 0x08) != 0)) {
            return payloadBuf.getShortLE(2) / 400.0f;
        }
        return 0;
    }

    /**
     * 设置 pitch 轴方向速度
     */
    public void setPitchSpeed(float rate) {
        // The presence bit is set before the field is written, and the rate is stored times 400
        // and truncated toward zero, e.g. 1.5 becomes 600 and 0.004 becomes 1.
        if (payloadBuf.readableBytes() >= (4)) {
            setControl(getControl() | 0x08);
            payloadBuf.setShortLE(2, (int) (rate * 400));
        }
    }

    /**
     * 获取 yaw 轴方向速度
     */
    public float getYawSpeed() {
        if ((payloadBuf.readableBytes() >= 6)
                && ((getControl() & 0x10) != 0)) {
            return payloadBuf.getShortLE(4) / 400.0f;
        }
        return 0;
    }

    /**
     * 设置 yaw 轴方向速度
     */
    public void setYawSpeed(float rate) {
        if (payloadBuf.readableBytes() >= (6)) {
            setControl(getControl() | 0x10);
            // Yaw is the one axis stored negated, e.g. rate 0.5 is written as -200, while
            // getYawSpeed divides the stored value without negating it.
            payloadBuf.setShortLE(4, (int) (-rate * 400));
        }
    }

    /**
     * 获取 roll轴方向速度
     */
    public float getRollSpeed() {
        if ((payloadBuf.readableBytes() >= 8)
                && ((getControl() & 0x20) != 0)) {
            return payloadBuf.getShortLE(6) / 400.0f;
        }
        return 0;
    }

    /**
     * 设置 roll轴方向速度
     */
    public void setRollSpeed(float rate) {
        if (payloadBuf.readableBytes() >= (8)) {
            setControl(getControl() | 0x20);
            payloadBuf.setShortLE(6, (int) (rate * 400));
        }
    }

    /**
     * 控制 pitch 轴角度
     */
    public void setPitchAngleWithSpeed(float angle, float speed) {
        if (payloadBuf.readableBytes() >= (10)) {
            // 0x48 joins the angle bit 0x40 with the pitch bit 0x08 because the speed field at
            // offset 2 is filled too; the angle maps 360 degrees to 1<<15, so 90 degrees becomes
            // 8192.
            setControl(getControl() | 0x48);
            payloadBuf.setShortLE(2, (int) (400.0f * speed));
            payloadBuf.setShortLE(8, (int) (angle / 360.0f * (1 << 15)));
        }
    }

    /**
     * 控制 yaw 轴角度
     */
    public void setYawAngleWithSpeed(float angle, float speed) {
        if (payloadBuf.readableBytes() >= (12)) {
            // 0x50 is 0x40 plus the yaw bit; unlike setYawSpeed, the speed here is stored without
            // negation.
            setControl(getControl() | 0x50);
            payloadBuf.setShortLE(4, (int) (400.0f * speed));
            payloadBuf.setShortLE(10, (int) (angle / 360.0f * (1 << 15)));
        }
    }

    /**
     * 控制 roll 轴角度
     */
    public void setRollAngleWithSpeed(float angle, float speed) {
        if (payloadBuf.readableBytes() >= (14)) {
            // 0x60 is 0x40 plus the roll bit 0x20; 14 bytes are required because the roll angle
            // ends at offset 13.
            setControl(getControl() | 0x60);
            payloadBuf.setShortLE(6, (int) (400.0f * speed));
            payloadBuf.setShortLE(12, (int) (angle / 360.0f * (1 << 15)));
        }
    }

    /**
     * 设置 pitch 轴角度(角度，旋转时间)
     */
    public void setPitchAngleWithDuration(float angle, float duration) {
        if (payloadBuf.readableBytes() >= (16)) {
            // 0x88 is the duration bit 0x80 plus the pitch bit, but the speed at offset 2 is left
            // as it was; duration is stored times 1000, e.g. 1.5 becomes 1500.
            setControl(getControl() | 0x88);
            // Overwrites all of byte 1 with 1, which clears the 0x04 retain bit, so
            // setRetainAction must be called after any duration setter.
            payloadBuf.setByte(1, 1);
            payloadBuf.setShortLE(8, (int) (angle / 360.0f * (1 << 15)));
            payloadBuf.setShortLE(14, (int) (duration * 1000.0f));
        }
    }

    /**
     * 设置 yaw 轴角度(角度，旋转时间)
     */
    public void setYawAngleWithDuration(float angle, float duration) {
        if (payloadBuf.readableBytes() >= (16)) {
            setControl(getControl() | 0x90);
            payloadBuf.setByte(1, 1);
            payloadBuf.setShortLE(10, (int) (angle / 360.0f * (1 << 15)));
            payloadBuf.setShortLE(14, (int) (duration * 1000.0f));
        }
    }

    /**
     * 设置 roll轴角度(角度，旋转时间)
     */
    public void setRollAngleWithDuration(float angle, float duration) {
        if (payloadBuf.readableBytes() >= (16)) {
            setControl(getControl() | 0xA0);
            payloadBuf.setByte(1, 1);
            payloadBuf.setShortLE(12, (int) (angle / 360.0f * (1 << 15)));
            payloadBuf.setShortLE(14, (int) (duration * 1000.0f));
        }
    }

    /**
     * Read-modify-write on byte 1 toggles only bit 0x04 via mask 0xFB, keeping the 0x01 that the
     * duration setters write.
     */
    public void setRetainAction(boolean enable) {
        if (payloadBuf.readableBytes() >= (2)) {
            short value = payloadBuf.getUnsignedByte(1);
            if (enable) {
                payloadBuf.setByte(1, value | 0x04);
            } else {
                payloadBuf.setByte(1, value & 0xfB);
            }
        }
    }
}
