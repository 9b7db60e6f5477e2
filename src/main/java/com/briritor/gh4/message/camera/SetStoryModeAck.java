/*
 * Acknowledgement of entering or leaving story mode, echoing the enter flag the request sent.
 */
package com.briritor.gh4.message.camera;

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
