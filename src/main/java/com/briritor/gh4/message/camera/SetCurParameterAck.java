/*
 * Acknowledgement of a parameter change, echoing the work mode, option item and setting codes that
 * SetCurParameterReq sent; mode and item default to 1 and setting to 0.
 */
package com.briritor.gh4.message.camera;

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
