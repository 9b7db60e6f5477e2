/*
 * Result of entering or leaving story mode. It repeats the enter flag that was sent, default true,
 * together with the report code.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:进入/退出全能视频(特技功能)</b>
 */
public final class SetStoryModeAck extends MessageAck {

    private boolean enter = true;

    SetStoryModeAck(int tag) {
        super(tag);
    }

    public boolean isEnter() {
        return enter;
    }

    void setEnter(boolean enter) {
        this.enter = enter;
    }
}
