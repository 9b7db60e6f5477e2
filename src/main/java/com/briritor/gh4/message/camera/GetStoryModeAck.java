/*
 * Reports whether the camera said story mode is active, as read by GetStoryModeReq; it stays false
 * unless the reply says otherwise.
 */
package com.briritor.gh4.message.camera;

public final class GetStoryModeAck extends MessageAck {
    private boolean enter = false;

    GetStoryModeAck(int tag) {
        super(tag);
    }

    public boolean isEnter() {
        return enter;
    }

    void setEnter(boolean enter) {
        this.enter = enter;
    }
}
