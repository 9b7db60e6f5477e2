/*
 * Holds whether story mode is active, false unless the reply says "1".
 */
package com.briritor.palm.message.camera;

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
