package com.briritor.palm.message.camera;

/**
 * 获取当前所有应答。
 *
 */
public final class GetCurAllInfoAck extends MessageAck {

    private long pastTime;

    /**
     * 构造获取当前所有应答。
     *
     * @param tag 事务标识
     */
    GetCurAllInfoAck(int tag) {
        super(tag);
    }

    /**
     * 获取相机时间。
     *
     * @return 返回相机时间
     */
    public long getPastTime() {
        return pastTime;
    }

    /**
     * 设置相机时间。
     *
     * @param time 相机时间
     */
    void setPastTime(long time) {
        pastTime = time;
    }

    @Override
    public int getMessageType() {
        // This differs from the request's type of 5.
        return 6;
    }

}
