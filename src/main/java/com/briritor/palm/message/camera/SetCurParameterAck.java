/*
 * Result of a parameter change. It repeats the work mode, option item and setting codes the
 * request sent, which default to 1, 1 and 0, next to the report code.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:设置当前参数配置</b>
 */
public final class SetCurParameterAck extends MessageAck {

    private int mode = 1;
    private int item = 1;
    private int setting;

    SetCurParameterAck(int tag) {
        super(tag);
    }

    public int getMode() {
        return mode;
    }

    public int getItem() {
        return item;
    }

    public int getSetting() {
        return setting;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    void setItem(int item) {
        this.item = item;
    }

    void setSetting(int setting) {
        this.setting = setting;
    }
}
