/*
 * Carries the reply to adding a lapse point: the transaction tag kept by MessageAck, plus yaw and
 * pitch values set from within the package.
 */
package com.briritor.palm.message.camera;

/**
 * 添加航点应答。
 *
 */
public final class AddLapsePointAck extends MessageAck {

    private int yaw;
    private int pitch;

    /**
     * 构造添加航点应答。
     *
     * @param tag 事务标识
     */
    AddLapsePointAck(int tag) {
        super(tag);
    }

    void setYaw(int yaw) {
        this.yaw = yaw;
    }

    void setPitch(int pitch) {
        this.pitch = pitch;
    }

}
