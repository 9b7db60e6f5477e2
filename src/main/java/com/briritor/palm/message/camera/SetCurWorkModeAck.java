/*
 * Result of a work mode change. It repeats the mode code that was sent, default 1, together with
 * the report code.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:设置当前工作模式</b>
 */
public final class SetCurWorkModeAck extends MessageAck {

    private int mode = 1;

    SetCurWorkModeAck(int tag) {
        super(tag);
    }

    public int getMode() {
        return mode;
    }

    void setMode(int mode) {
        this.mode = mode;
    }
}
