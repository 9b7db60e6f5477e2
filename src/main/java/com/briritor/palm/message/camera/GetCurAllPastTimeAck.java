package com.briritor.palm.message.camera;

/**
 * 获取当前所有过去时间应答。
 *
 */
public class GetCurAllPastTimeAck extends MessageAck {

    private long pastTime;
    private long actualTime;

    /**
     * 构造获取当前所有过去时间应答。
     *
     * @param tag 事务标识
     */
    GetCurAllPastTimeAck(int tag) {
        super(tag);
    }

    /**
     * 获取过去时间。
     *
     * @return 返回过去时间
     */
    public long getPastTime() {
        return pastTime;
    }

    /**
     * 获取实际时间。
     *
     * @return 返回实际时间
     */
    public long getActualTime() {
        return actualTime;
    }

    /**
     * 设置过去时间。
     *
     * @param time 过去时间
     */
    void setPastTime(long time) {
        pastTime = time;
    }

    /**
     * 设置实际时间。
     *
     * @param time 实际时间
     */
    void setActualTime(long time) {
        actualTime = time;
    }

}
