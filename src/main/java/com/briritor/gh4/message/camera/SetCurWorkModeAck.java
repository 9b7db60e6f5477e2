/*
 * Acknowledgement of a work mode switch, echoing the requested mode code, which defaults to 1.
 */
package com.briritor.gh4.message.camera;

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
