/*
 * Builds and parses a gimbal motion command whose payload starts with a control byte of flag bits.
 * After it comes one 8-byte block per axis, at offset 2 for pitch, 10 for yaw and 18 for roll,
 * holding speed, start angle, end angle and duration. Each speed, angle and duration setter ORs
 * its axis bit into the control byte before writing its field, and each angle or duration setter
 * also ORs in bits 6 and 7. Each field getter returns 0 unless those same bits are set, so the
 * control byte decides which fields a reader sees. No method in this class clears bits 3 to 7, and
 * each accessor does nothing or returns 0 when the payload is too short for its field.
 */
package com.briritor.gh4.message.gimbal;

/**
 * 云台运动控制报文
 */
public final class GimbalMessage0x84 extends GimbalMessage {

    public GimbalMessage0x84() { // 构造函数作为报文构造函数,设置默认长度
        super(46);
        setMessageId(0x84); // 设置报文ID
    }

    public GimbalMessage0x84(byte[] buf) { // 报文构造函数
        super(buf);
    }

    /**
     * Writes the whole control byte, so callers read it first and change one bit to keep the other
     * flags; on an empty payload the write is skipped.
     */
    private void setControl(int value) { // 设置控制字节值
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, value);
        }
    }

    /**
     * An empty payload yields 0, which reads as every flag cleared, so all flag and field getters
     * then report false or 0.
     */
    private int getControl() { // 获取控制字节值
        if (payloadBuf.readableBytes() >= 1) {
            return payloadBuf.getUnsignedByte(0);
        }
        return 0;
    }

    /**
     * 判断是否云台朝向锁定
     */
    public boolean isDirectionLock() {
        // Bit 0 of the control byte.
        int value = getControl();
        return (value & (1 << 0)) != 0;
    }
    /**
     * 设置云台朝向锁定
     */
    public void setDirectionLock(boolean locked) {
        // Read-modify-write on bit 0 only; e.g. control 0x08 with locked=true becomes 0x09, and
        // locked=false turns it back into 0x08.
        if (locked) {
            setControl(getControl() | (1 << 0));
        } else {
            setControl(getControl() & ~(1 << 0));
        }
    }

    /** 判断是否是归中指令 */
    public boolean isMidPosition() {
        // Bit 1 of the control byte, set and cleared the same way as the lock bit.
        int value = getControl();
        return (value & (1 << 1)) != 0;
    }
    /** 设置归中指令 */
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
        // Bit 2 of the control byte.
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
     * 获取俯仰轴运动速度(用于持续转动)
     *
     * @return 俯仰轴运动速度(可正可负, deg/s)
     */
    public float getPitchSpeed() {
        float speed = 0.0F;
        // Needs bytes 2 and 3 plus bit 3; the signed little-endian short is in units of 1/400
        // deg/s, so a stored -800 reads as -2.0 deg/s.
        if (payloadBuf.readableBytes() >= (4) && (getControl() & (1 << 3)) != 0) {
            speed = payloadBuf.getShortLE(2) / 400.0F;
        }
        return speed;
    }
    /**
     * 设置俯仰轴运动速度(用于持续转动)
     *
     * @param pitchSpeed
     *            俯仰轴运动速度(可正可负, deg/s)
     */
    public void setPitchSpeed(float pitchSpeed) {
        // Sets bit 3, then stores speed × 400 truncated toward zero, e.g. 1.5 deg/s becomes 600;
        // only the low 16 bits are written, so speeds beyond about ±81.9 deg/s wrap around.
        if (payloadBuf.readableBytes() >= 4) {
            setControl(getControl() | (1 << 3));
            int numberValue = (int) (pitchSpeed * 400);
            payloadBuf.setShortLE(2, numberValue);
        }
    }

    /**
     * 获取航向轴运动速度(用于持续转动)
     *
     * @return 航向轴运动速度(可正可负, deg/s)
     */
    public float getYawSpeed() {
        float speed = 0.0f;
        // Yaw uses bit 4 and the short at offsets 10 and 11, on the same 1/400 scale.
        if (payloadBuf.readableBytes() >= (12) && (getControl() & (1 << 4)) != 0) {
            speed = payloadBuf.getShortLE(10) / 400.0F;
        }
        return speed;
    }
    /**
     * 设置航向轴运动速度(用于持续转动)
     *
     * @param yawSpeed
     *            航向轴运动速度(可正可负, deg/s)
     */
    public void setYawSpeed(float yawSpeed) {
        if (payloadBuf.readableBytes() >= 12) {
            // The shift binds before `|`, so this sets bit 4 like the other setters; the speed is
            // negated before scaling, so 10 deg/s is stored as -4000.
            setControl(getControl() | 1 << 4);
            int numberValue = (int) (-yawSpeed * 400);
            payloadBuf.setShortLE(10, numberValue);
        }
    }

    /**
     * 获取滚动轴运动速度(用于持续转动)
     *
     * @return 滚动轴运动速度(可正可负, deg/s)
     */
    public float getRollSpeed() {
        float speed = 0.0f;
        // Roll uses bit 5 and the short at offsets 18 and 19.
        if (payloadBuf.readableBytes() >= (20) && (getControl() & (1 << 5)) != 0) {
            speed = payloadBuf.getShortLE(18) / 400.0F;
        }
        return speed;
    }
    /**
     * 设置滚动轴运动速度(用于持续转动)
     *
     * @param rollSpeed
     *            滚动轴运动速度(可正可负, deg/s)
     */
    public void setRollSpeed(float rollSpeed) {
        if (payloadBuf.readableBytes() >= 20) {
            setControl(getControl() | (1 << 5));
            int numberValue = (int) (rollSpeed * 400);
            payloadBuf.setShortLE(18, numberValue);
        }
    }

    /**
     * Returns a value only when bits 7, 6 and 3 are all set, i.e. after a pitch angle or duration
     * setter; setPitchSpeed alone sets only bit 3 and leaves this at 0. A full turn maps to 32768,
     * so a stored 8192 reads as 90°.
     */
    public float getPitchStartAngle() {
        float startAngle = 0.0f;
        if (payloadBuf.readableBytes() >= (6)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 3))) == ((1 << 7) | (1 << 6) | (1 << 3))) { // 判断是否有角度指令在执行
                startAngle = payloadBuf.getShortLE(4) / 32768.0F * 360.0F;
            }
        }
        return startAngle;
    }

    /**
     * 设置俯仰轴起始角度(用于角度控制)
     *
     * @param angle
     *            俯仰轴起始角度(°)
     */
    public void setPitchStartAngle(float angle) {
        if (payloadBuf.readableBytes() >= 6) {
            // Sets bits 7, 6 and 3 together, which also makes getPitchSpeed read offset 2 from
            // then on. 45° is stored as 4096; 360° gives 32768, whose low 16 bits read back as
            // -360°, so only angles strictly inside ±360° come back unchanged.
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 3));
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(4, numberValue);
        }
    }

    public float getPitchEndAngle() {
        float endAngle = 0.0f;
        if (payloadBuf.readableBytes() >= (8)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 3))) == ((1 << 7) | (1 << 6) | (1 << 3))) { // 判断是否有角度指令在执行
                endAngle = payloadBuf.getShortLE(6) / 32768.0F * 360.0F;
            }
        }
        return endAngle;
    }

    /**
     * 设置俯仰轴终止角度(用于角度控制)<br>
     *
     * @param angle
     *            俯仰轴终止角度(°)
     */
    public void setPitchEndAngle(float angle) {
        if (payloadBuf.readableBytes() >= 8) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 3));
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(6, numberValue);
        }
    }

    public float getPitchDuration() {
        float duration = 0.0f;
        if (payloadBuf.readableBytes() >= (10)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 3))) == ((1 << 7) | (1 << 6) | (1 << 3))) { // 判断是否有角度指令在执行
                // The duration is an unsigned little-endian short of milliseconds, so it reads
                // back as 0 to 65.535 s; a stored 2500 reads as 2.5 s.
                duration = payloadBuf.getUnsignedShortLE(8) / 1000.0F;
            }
        }
        return duration;
    }

    /**
     * 设置俯仰轴时长(用于角度控制)<br>
     *
     * @param duration
     *            俯仰轴时长(s)
     */
    public void setPitchDuration(float duration) {
        if (payloadBuf.readableBytes() >= 10) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 3));
            // Stores duration × 1000 truncated, e.g. 2.5 s becomes 2500; only the low 16 bits are
            // kept, so 70 s (70000) is stored as 4464 and reads back as 4.464 s.
            int numberValue = (int) (duration * 1000);
            payloadBuf.setShortLE(8, numberValue);
        }
    }

    /**
     * Yaw angle fields use bits 7, 6 and 4 and the shorts at offsets 12, 14 and 16; each field is
     * written independently, so a move needs its start, end and duration set separately.
     */
    public float getYawStartAngle() {
        float startAngle = 0.0f;
        if (payloadBuf.readableBytes() >= (14)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 4))) == ((1 << 7) | (1 << 6) | (1 << 4))) { // 判断是否有角度指令在执行
                startAngle = payloadBuf.getShortLE(12) / 32768.0F * 360.0F;
            }
        }
        return startAngle;
    }

    /**
     * 设置航向轴起始角度(用于角度控制)
     *
     * @param angle
     *            航向轴起始角度(°)
     */
    public void setYawStartAngle(float angle) {
        if (payloadBuf.readableBytes() >= (14)) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 4));
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(12, numberValue);
        }
    }

    public float getYawEndAngle() {
        float endAngle = 0.0f;
        if (payloadBuf.readableBytes() >= (16)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 4))) == ((1 << 7) | (1 << 6) | (1 << 4))) { // 判断是否有角度指令在执行
                endAngle = payloadBuf.getShortLE(14) / 32768.0F * 360.0F;
            }
        }
        return endAngle;
    }

    /**
     * 设置航向轴终止角度(用于角度控制)<br>
     *
     * @param angle
     *            航向轴终止角度(°)
     */
    public void setYawEndAngle(float angle) {
        if (payloadBuf.readableBytes() >= (16)) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 4));
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(14, numberValue);
        }
    }

    public float getYawDuration() {
        float duration = 0.0f;
        if (payloadBuf.readableBytes() >= (18)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 4))) == ((1 << 7) | (1 << 6) | (1 << 4))) { // 判断是否有角度指令在执行
                duration = payloadBuf.getUnsignedShortLE(16) / 1000.0F;
            }
        }
        return duration;
    }

    /**
     * 设置航向轴时长(用于角度控制)<br>
     *
     * @param duration
     *            航向轴时长(s)
     */
    public void setYawDuration(float duration) {
        if (payloadBuf.readableBytes() >= (18)) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 4));
            int numberValue = (int) (duration * 1000);
            payloadBuf.setShortLE(16, numberValue);
        }
    }

    /**
     * Roll angle fields use bits 7, 6 and 5 and the shorts at offsets 20, 22 and 24.
     */
    public float getRollStartAngle() {
        float startAngle = 0.0f;
        if (payloadBuf.readableBytes() >= (22)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 5))) == ((1 << 7) | (1 << 6) | (1 << 5))) { // 判断是否有角度指令在执行
                startAngle = payloadBuf.getShortLE(20) / 32768.0F * 360.0F;
            }
        }
        return startAngle;
    }

    /**
     * 设置滚动轴起始角度(用于角度控制)
     *
     * @param angle
     *            滚动轴起始角度(°)
     */
    public void setRollStartAngle(float angle) {
        if (payloadBuf.readableBytes() >= (22)) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 5));
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(20, numberValue);
        }
    }

    public float getRollEndAngle() {
        float endAngle = 0.0f;
        if (payloadBuf.readableBytes() >= (24)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 5))) == ((1 << 7) | (1 << 6) | (1 << 5))) { // 判断是否有角度指令在执行
                endAngle = payloadBuf.getShortLE(22) / 32768.0F * 360.0F;
            }
        }
        return endAngle;
    }

    /**
     * 设置滚动轴终止角度(用于角度控制)<br>
     *
     * @param angle
     *            滚动轴终止角度(°)
     */
    public void setRollEndAngle(float angle) {
        if (payloadBuf.readableBytes() >= (24)) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 5));
            int numberValue = (int) (angle / 360.0F * 32768);
            payloadBuf.setShortLE(22, numberValue);
        }
    }

    public float getRollDuration() {
        float duration = 0.0f;
        if (payloadBuf.readableBytes() >= (26)) {
            int control = getControl();
            if ((control & ((1 << 7) | (1 << 6) | (1 << 5))) == ((1 << 7) | (1 << 6) | (1 << 5))) { // 判断是否有角度指令在执行
                duration = payloadBuf.getUnsignedShortLE(24) / 1000.0F;
            }
        }
        return duration;
    }

    /**
     * 设置滚动轴时长(用于角度控制)<br>
     *
     * @param duration
     *            滚动轴时长(s)
     */
    public void setRollDuration(float duration) {
        if (payloadBuf.readableBytes() >= (26)) {
            setControl(getControl() | (1 << 7) | (1 << 6) | (1 << 5));
            int numberValue = (int) (duration * 1000);
            payloadBuf.setShortLE(24, numberValue);
        }
    }
}
