package com.briritor.palm.message.camera;

/**
 * 获取当前参数应答。
 *
 */
public final class GetCurParameterAck extends MessageAck {

    /**
     * Both default to 1. The request overwrites them with its own mode and item.
     */
    private int mode = 1;
    private int item = 1;
    private int setting;

    /**
     * 构造获取当前参数应答。
     *
     * @param tag 事务标识
     */
    GetCurParameterAck(int tag) {
        super(tag);
    }

    /**
     * 获取设置项值。
     *
     * @return 返回设置项值
     */
    public int getSetting() {
        return setting;
    }

    /**
     * 获取工作模式。
     *
     * @return 返回工作模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 获取设置项。
     *
     * @return 返回设置项
     */
    public int getItem() {
        return item;
    }

    /**
     * 设置设置项值。
     *
     * @param setting 设置项值
     */
    void setSetting(int setting) {
        this.setting = setting;
    }

    /**
     * 设置工作模式。
     *
     * @param mode 工作模式
     */
    void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置设置项。
     *
     * @param item 设置项
     */
    void setItem(int item) {
        this.item = item;
    }

}
