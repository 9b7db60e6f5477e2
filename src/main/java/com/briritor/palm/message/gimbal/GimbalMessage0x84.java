/*
 * Builds gimbal message 0x84 (0x04 + 0x80), a 46-byte frame with a 26-byte payload. Payload byte 0
 * holds flags: bits 0-2 are plain switches, bits 3-5 mark the pitch, yaw and roll speeds, and the
 * angle and duration setters also raise bits 6 and 7. Pitch uses bytes 2-9, yaw 10-17 and roll
 * 18-25, each holding speed, start angle, end angle and duration. Getters return 0 unless both the
 * bytes and their flags are present.
 */
package com.briritor.palm.message.gimbal;

public final class GimbalMessage0x84 extends GimbalMessage {

    public GimbalMessage0x84() {
        super(46);
        setMessageId(0x04 + 0x80);
    }

    public GimbalMessage0x84(byte[] bytes) {
        super(bytes);
    }

    /**
     * Writes the whole flag byte; callers read it first and OR in or mask out one bit, so flags
     * set earlier survive.
     */
    private void setControl(int control) {
        if (payloadBuf.readableBytes() >= 1) {
            payloadBuf.setByte(0, control);
        }
    }

    private int getControl() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    public boolean isDirectionLock() {
        return (getControl() & 0x01) != 0;
    }

    /**
     * Clearing masks out only bit 0, so flags of 0x07 become 0x06.
     */
    public void setDirectionLock(boolean lock) {
        if (lock) {
            setControl(getControl() | (0x01 << 0));
        } else {
            setControl(getControl() & (~(0x01 << 0)));
        }
    }

    public boolean isMidPosition() {
        return (getControl() & 0x02) != 0;
    }

    public void setMidPosition(boolean lock) {
        if (lock) {
            setControl(getControl() | (0x01 << 1));
        } else {
            setControl(getControl() & (~(0x01 << 1)));
        }
    }

    public boolean isSelfie() {
        return (getControl() & 0x04) != 0;
    }

    public void setSelfie(boolean selfie) {
        if (selfie) {
            setControl(getControl() | (0x01 << 2));
        } else {
            setControl(getControl() & (~(0x01 << 2)));
        }
    }

    public float getPitchSpeed() {
        // Needs bytes 2-3 and flag bit 3 (0x08); the signed short is scaled by 400, so 600 reads
        // as 1.5.
        if (payloadBuf.readableBytes() >= 4 && (getControl() & (0x01 << 3)) != 0) {
            return payloadBuf.getShortLE(2) / 400f;
        }
        return 0;
    }

    public void setPitchSpeed(float value) {
        if (payloadBuf.readableBytes() >= 4) {
            // Raises the flag so getPitchSpeed sees the value; (int) truncates, and speeds beyond
            // about ±81.9 overflow the short and wrap.
            setControl(getControl() | (0x01 << 3));
            payloadBuf.setShortLE(2, (int) (400 * value));
        }
    }

    public float getYawSpeed() {
        if (payloadBuf.readableBytes() >= 12 && (getControl() & (0x01 << 4)) != 0) {
            return payloadBuf.getShortLE(10) / 400f;
        }
        return 0;
    }

    public void setYawSpeed(float value) {
        if (payloadBuf.readableBytes() >= 12) {
            setControl(getControl() | (0x01 << 4));
            // The setter negates but getYawSpeed does not, so setYawSpeed(1.5f) stores -600 and
            // getYawSpeed then returns -1.5.
            payloadBuf.setShortLE(10, (int) (-400 * value));
        }
    }

    public float getRollSpeed() {
        if (payloadBuf.readableBytes() >= 20 && (getControl() & (0x01 << 5)) != 0) {
            return payloadBuf.getShortLE(18) / 400f;
        }
        return 0;
    }

    public void setRollSpeed(float value) {
        if (payloadBuf.readableBytes() >= 20) {
            setControl(getControl() | (0x01 << 5));
            payloadBuf.setShortLE(18, (int) (400 * value));
        }
    }

    public float getPitchStartAngle() {
        // Mask 200 is 0xC8 (bits 3, 6 and 7), and all three must be set. The signed short maps
        // 32768 to 360 degrees, so 8192 reads as 90.0.
        if (payloadBuf.readableBytes() >= 6 && 200 == (getControl() & 200)) {
            return payloadBuf.getShortLE(4) / 32768f * 360f;
        }
        return 0;
    }

    public void setPitchStartAngle(float value) {
        if (payloadBuf.readableBytes() >= 6) {
            // Raising mask 200 also sets the pitch-speed flag, so getPitchSpeed then reads bytes
            // 2-3 and returns 0 on a fresh frame. 90 stores 8192, while 360 gives 32768, which
            // wraps to -32768 and reads back as -360.
            setControl(getControl() | 200);
            payloadBuf.setShortLE(4, (int) (32768 * (value / 360)));
        }
    }

    public float getPitchEndAngle() {
        if (payloadBuf.readableBytes() >= 8 && 200 == (getControl() & 200)) {
            return payloadBuf.getShortLE(6) / 32768f * 360f;
        }
        return 0;
    }

    public void setPitchEndAngle(float value) {
        if (payloadBuf.readableBytes() >= 8) {
            setControl(getControl() | 200);
            payloadBuf.setShortLE(6, (int) (32768 * (value / 360)));
        }
    }

    public float getPitchDuration() {
        if (payloadBuf.readableBytes() >= 10 && 200 == (getControl() & 200)) {
            // An unsigned short in thousandths, so 2500 reads as 2.5 and the range is 0 to 65.535.
            return payloadBuf.getUnsignedShortLE(8) / 1000f;
        }
        return 0;
    }

    public void setPitchDuration(float value) {
        if (payloadBuf.readableBytes() >= 10) {
            setControl(getControl() | 200);
            // Truncates and keeps the low 16 bits, so 70.0 gives 70000 - 65536 = 4464, which reads
            // back as 4.464.
            payloadBuf.setShortLE(8, (int) (1000 * value));
        }
    }

    public float getYawStartAngle() {
        // Mask 208 is 0xD0 (bits 4, 6 and 7), so a frame flagged only by the pitch setters (0xC8)
        // lacks bit 4 and returns 0 here.
        if (payloadBuf.readableBytes() >= 14 && 208 == (getControl() & 208)) {
            return payloadBuf.getShortLE(12) / 32768f * 360f;
        }
        return 0;
    }

    public void setYawStartAngle(float value) {
        if (payloadBuf.readableBytes() >= 14) {
            // Also sets the yaw-speed flag and bits 6-7, with the same angle scaling as the pitch
            // setters.
            setControl(getControl() | 208);
            payloadBuf.setShortLE(12, (int) (32768 * (value / 360)));
        }
    }

    public float getYawEndAngle() {
        if (payloadBuf.readableBytes() >= 16 && 208 == (getControl() & 208)) {
            return payloadBuf.getShortLE(14) / 32768f * 360f;
        }
        return 0;
    }

    public void setYawEndAngle(float value) {
        if (payloadBuf.readableBytes() >= 16) {
            setControl(getControl() | 208);
            payloadBuf.setShortLE(14, (int) (32768 * (value / 360)));
        }
    }

    public float getYawDuration() {
        if (payloadBuf.readableBytes() >= 18 && 208 == (getControl() & 208)) {
            return payloadBuf.getUnsignedShortLE(16) / 1000f;
        }
        return 0;
    }

    public void setYawDuration(float value) {
        if (payloadBuf.readableBytes() >= 18) {
            setControl(getControl() | 208);
            payloadBuf.setShortLE(16, (int) (1000 * value));
        }
    }

    public float getRollStartAngle() {
        // Mask 224 is 0xE0 (bits 5, 6 and 7); the roll block reads bytes 20-25.
        if (payloadBuf.readableBytes() >= 22 && 224 == (getControl() & 224)) {
            return payloadBuf.getShortLE(20) / 32768f * 360f;
        }
        return 0;
    }

    public void setRollStartAngle(float value) {
        if (payloadBuf.readableBytes() >= 22) {
            setControl(getControl() | 224);
            payloadBuf.setShortLE(20, (int) (32768 * (value / 360)));
        }
    }

    public float getRollEndAngle() {
        if (payloadBuf.readableBytes() >= 24 && 224 == (getControl() & 224)) {
            return payloadBuf.getShortLE(22) / 32768f * 360f;
        }
        return 0;
    }

    public void setRollEndAngle(float value) {
        if (payloadBuf.readableBytes() >= 24) {
            setControl(getControl() | 224);
            payloadBuf.setShortLE(22, (int) (32768 * (value / 360)));
        }
    }

    public float getRollDuration() {
        // Needs the full 26-byte payload that the no-argument constructor allocates, so shorter
        // received frames return 0.
        if (payloadBuf.readableBytes() >= 26 && 224 == (getControl() & 224)) {
            return payloadBuf.getUnsignedShortLE(24) / 1000f;
        }
        return 0;
    }

    public void setRollDuration(float value) {
        if (payloadBuf.readableBytes() >= 26) {
            setControl(getControl() | 224);
            payloadBuf.setShortLE(24, (int) (1000 * value));
        }
    }

}
