/*
 * Builds a gimbal speed command with a control byte at 0 and a flag byte at 1. Per-axis speeds sit
 * at 2, 4 and 6 (pitch, yaw, roll), per-axis target angles at 8, 10 and 12, and a single duration
 * at 14 that all axes share. Control bits 0 to 2 are the lock, centre and selfie flags and bits 3
 * to 5 mark the active axes. Bit 6 marks angle-with-speed and bit 7 angle-with-duration. Setters
 * only OR bits 3 to 7 in, never clear them, and only the speeds and bits 0 to 2 can be read back.
 */
package com.briritor.gh4.message.gimbal;

/**
 * 云台速度控制报文
 */
public final class GimbalMessage0x8A extends GimbalMessage {

    public GimbalMessage0x8A() {// 构造函数作为报文构造函数,设置默认长度
        super(38);
        setMessageId(0x8A);//设置报文ID
    }

    public GimbalMessage0x8A(byte[] buf) {//报文构造函数
        super(buf);
    }

    /**
     * Writes the whole byte; callers read it first and change one bit so the others survive.
     */
    private void setControl(int value) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, value);
        }
    }

    /**
     * Returns 0 on an empty payload, so every flag then reads as cleared and every speed as 0.
     */
    private int getControl() {
        if (payloadBuf.readableBytes() >= 1) {
            return payloadBuf.getUnsignedByte(0);
        }
        return 0;
    }

    /**
     * 判断是否锁定
     */
    public boolean isDirectionLock() {
        int value = getControl();
        return (value & (1 << 0)) != 0;
    }
    /**
     * 设置是否锁定
     */
    public void setDirectionLock(boolean locked) {
        if (locked) {
            setControl(getControl() | (1 << 0));
        } else {
            setControl(getControl() & ~(1 << 0));
        }
    }

    /**
     * 判断是否是归中指令
     */
    public boolean isMidPosition() {
        int value = getControl();
        return (value & (1 << 1)) != 0;
    }
    /**
     * 设置归中指令
     */
    public void setMidPosition(boolean position) {
        if (position) {
            setControl(getControl() | (1 << 1));
        } else {
            setControl(getControl() & ~(1 << 1));
        }
    }

    /**
     * 判断是否是自拍
     */
    public boolean isSelfie() {
        int value = getControl();
        return (value & (1 << 2)) != 0;
    }
    /**
     * 设置自拍
     */
    public void setSelfie(boolean isSelfie) {
        if (isSelfie) {
            setControl(getControl() | (1 << 2));
        } else {
            setControl(getControl() & ~(1 << 2));
        }
    }

    /**
     * 获取俯仰轴运动速度
     *
     * @return 俯仰轴运动速度(可正可负, deg/s)
     */
    public float getPitchSpeed() {
        float speed = 0.0F;
        // Reads only when bit 3 is set and bytes 2 and 3 exist; units are 1/400 deg/s, e.g. a
        // stored 200 reads as 0.5 deg/s.
        if (payloadBuf.readableBytes() >= 4 && (getControl() & (1 << 3)) != 0) {
            speed = payloadBuf.getShortLE(2) / 400.0F;
        }
        return speed;
    }
    /**
     * 设置俯仰轴运动速度
     *
     * @param pitchSpeed
     *            俯仰轴运动速度(可正可负, deg/s)
     */
    public void setPitchSpeed(float pitchSpeed) {
        if (payloadBuf.readableBytes() >= 4) {
            setControl(getControl() | (1 << 3));
            // Truncated toward zero and written as the low 16 bits, so speeds beyond about ±81.9
            // deg/s wrap around.
            int numberValue = (int) (pitchSpeed * 400.0F);
            payloadBuf.setShortLE(2, numberValue);
        }
    }

    /**
     * 获取航向轴运动速度
     *
     * @return 航向轴运动速度(可正可负, deg/s)
     */
    public float getYawSpeed() {
        float speed = 0.0f;
        if (payloadBuf.readableBytes() >= 6 && (getControl() & (1 << 4)) != 0) {
            speed = payloadBuf.getShortLE(4) / 400.0F;
        }
        return speed;
    }
    /**
     * 设置航向轴运动速度
     *
     * @param yawSpeed
     *            航向轴运动速度(可正可负, deg/s)
     */
    public void setYawSpeed(float yawSpeed) {
        if (payloadBuf.readableBytes() >= 6) {
            // The shift binds before `|`, so bit 4 is set; the speed is negated first, so 2 deg/s
            // is stored as -800.
            setControl(getControl() | 1 << 4);
            int numberValue = (int) (-yawSpeed * 400.0F);
            payloadBuf.setShortLE(4, numberValue);
        }
    }

    /**
     * 获取滚动轴运动速度
     *
     * @return 滚动轴运动速度(可正可负, deg/s)
     */
    public float getRollSpeed() {
        float speed = 0.0f;
        // Roll uses bit 5 and the short at offsets 6 and 7.
        if (payloadBuf.readableBytes() >= 8 && (getControl() & (1 << 5)) != 0) {
            speed = payloadBuf.getShortLE(6) / 400.0F;
        }
        return speed;
    }
    /**
     * 设置滚动轴运动速度
     *
     * @param rollSpeed
     *            滚动轴运动速度(可正可负, deg/s)
     */
    public void setRollSpeed(float rollSpeed) {
        if (payloadBuf.readableBytes() >= 8) {
            setControl(getControl() | (1 << 5));
            int numberValue = (int) (rollSpeed * 400.0F);
            payloadBuf.setShortLE(6, numberValue);
        }
    }
    
    /**
     * 设置俯仰轴运动速度和角度(用于角度控制)<br>
     *
     * @param angle
     *            俯仰轴角度(°)
     * @param pitchSpeed
     *            俯仰轴运动速度(可正可负, deg/s)
     */
    public void setPitchAngleWithSpeed(float angle, float pitchSpeed) {
        // Needs 10 bytes because the angle sits at offsets 8 and 9. Sets bit 6 with bit 3 and
        // writes the speed at 2 and the angle at 8; e.g. 30° at 5 deg/s stores 2000 and 2730,
        // since 30/360 × 32768 = 2730.67 is truncated.
        if (payloadBuf.readableBytes() >= 10) {
            setControl(getControl() | (1 << 6) | (1 << 3));
            int numberValue = (int) (pitchSpeed * 400);
            payloadBuf.setShortLE(2, numberValue);
            numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(8, numberValue);
        }
    }

    /**
     * 设置航向轴运动速度和角度(用于角度控制)<br>
     *
     * @param angle
     *            航向轴角度(°)
     * @param yawSpeed
     *            航向轴运动速度(可正可负, deg/s)
     */
    public void setYawAngleWithSpeed(float angle, float yawSpeed) {
        if (payloadBuf.readableBytes() >= (12)) {
            setControl(getControl() | (1 << 6) | (1 << 4));
            // The yaw speed is written as given, scaled by 400, at offset 4, and the angle goes to
            // offset 10.
            int numberValue = (int) (yawSpeed * 400.0F);
            payloadBuf.setShortLE(4, numberValue);
            numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(10, numberValue);
        }
    }
    
    /**
     * 设置滚动轴运动速度和角度(用于角度控制)<br>
     *
     * @param angle
     *            滚动轴角度(°)<br>
     * @param rollSpeed
     *            滚动轴运动速度(可正可负, deg/s)
     */
    public void setRollAngleWithSpeed(float angle, float rollSpeed) {
        if (payloadBuf.readableBytes() >= 14) {
            // Roll writes its speed to offset 6 and its angle to offset 12; the order of the ORed
            // bits does not matter.
            setControl(getControl() | (1 << 5) | (1 << 6));
            int numberValue = (int) (rollSpeed * 400.0F);
            payloadBuf.setShortLE(6, numberValue);
            numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(12, numberValue);
        }
    }
    
    /**
     * 设置俯仰轴转动角度和时间(用于角度控制)<br>
     *
     * @param angle
     *            俯仰轴角度(°)
     * @param duration
     *            俯仰轴时间(s)
     */
    public void setPitchAngleWithDuration(float angle, float duration) {
        // Overwrites all of byte 1 with 1, which clears the retain flag in bit 2, so call
        // setRetainAction after this method, not before. The angle goes to offset 8 and the
        // duration in ms to offset 14, e.g. 1.5 s becomes 1500.
        if (payloadBuf.readableBytes() >= 16) {
            setControl(getControl() | (1 << 7) | (1 << 3));
            payloadBuf.setByte(1, 1);
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(8, numberValue);
            numberValue = (int) (duration * 1000);
            payloadBuf.setShortLE(14, numberValue);
        }
    }

    /**
     * 设置航向轴转动角度和时间(用于角度控制)<br>
     *
     * @param angle
     *            航向轴角度(°)
     * @param duration
     *            航向轴时间(s)
     */
    public void setYawAngleWithDuration(float angle, float duration) {
        if (payloadBuf.readableBytes() >= 16) {
            setControl(getControl() | (1 << 7) | (1 << 4));
            payloadBuf.setByte(1, 1);
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(10, numberValue);
            // All three angle-with-duration setters write the same offset 14, so the last call
            // decides the duration for every axis in the frame.
            numberValue = (int) (duration * 1000);
            payloadBuf.setShortLE(14, numberValue);
        }
    }

    /**
     * 设置滚动轴转动角度和时间(用于角度控制)<br>
     *
     * @param angle
     *            滚动轴角度(°)
     * @param duration
     *            滚动轴时间(s)
     */
    public void setRollAngleWithDuration(float angle, float duration) {
        if (payloadBuf.readableBytes() >= 16) {
            setControl(getControl() | (1 << 7) | (1 << 5));
            payloadBuf.setByte(1, 1);
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(12, numberValue);
            numberValue = (int) (duration * 1000);
            payloadBuf.setShortLE(14, numberValue);
        }
    }

    /**
     * 设置是否保持动作
     * 
     * @param retain
     *            是否保持动作
     */
    public void setRetainAction(boolean retain) {
        // Reads byte 1 and changes only bit 2, keeping the 1 written by the angle-with-duration
        // setters; e.g. 0x01 with retain=true becomes 0x05.
        if (payloadBuf.readableBytes() >= 2) {
            short value = payloadBuf.getUnsignedByte(1);
            if (retain) {
                value |= (1 << 2);
            } else {
                value &= ~(1 << 2);
            }
            payloadBuf.setByte(1, value);
        }
    }
}
