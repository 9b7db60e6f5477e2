package com.briritor.palm.message.camera;

/**
 * 获取电池容量应答。
 *
 */
public final class GetBatteryCapacityAck extends MessageAck {

    private int percent;
    /**
     * Both flags default to false when the response omits them.
     */
    private boolean charge;
    private boolean ac;

    /**
     * 构造获取电池容量应答。
     *
     * @param tag 事务标识
     */
    GetBatteryCapacityAck(int tag) {
        super(tag);
    }

    /**
     * 获取电池百分比。
     *
     * @return 返回电池百分比。
     */
    public int getPercent() {
        return percent;
    }

    /**
     * 是否是充电中。
     *
     * @return 如果电池正在充电，则返回 true；否则返回 false
     */
    public boolean isCharge() {
        return charge;
    }

    /**
     * 是否是收到充电器信号。
     *
     * @return 如果收到了充电器信号，则返回 true；否则返回 false
     */
    public boolean isAc() {
        return ac;
    }

    /**
     * 设置电池百分比。
     *
     * @param percent 电池百分比
     */
    void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * 设置是否是充电中。
     *
     * @param charge 是否是充电中
     */
    void setCharge(boolean charge) {
        this.charge = charge;
    }

    /**
     * 输入是否是收到充电器信号。
     *
     * @param ac 是否是收到充电器信号
     */
    void setAc(boolean ac) {
        this.ac = ac;
    }

}
