package com.briritor.palm.message.camera;

/**
 * 获取当前工作模式应答。
 *
 */
public final class GetCurWorkModeAck extends MessageAck {

    private int mode = 1;

    /**
     * 构造获取当前工作模式应答。
     *
     * @param tag 事务标识
     */
    GetCurWorkModeAck(int tag) {
        super(tag);
    }

    /**
     * 获取工作模式。
     *
     * @return 返回工作模式
     *
     * @see com.briritor.palm.constant.camera.WorkMode
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置工作模式。
     *
     * @param mode 工作模式
     *
     * @see com.briritor.palm.constant.camera.WorkMode
     */
    void setMode(int mode) {
        this.mode = mode;
    }

}
