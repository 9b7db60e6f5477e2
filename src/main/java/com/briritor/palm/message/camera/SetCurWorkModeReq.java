/*
 * Switches the camera's work mode through setcurworkmode.cgi by sending WorkMode's text for the
 * mode code. That code is copied into a SetCurWorkModeAck with the report.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.WorkMode;

import okhttp3.Request;

/**
 * <b>功能说明:设置当前工作模式</b>
 */
public final class SetCurWorkModeReq extends MessageReq {

    private int mode = 1;

    public SetCurWorkModeReq() {
        addPathSegment("setcurworkmode.cgi");
    }

    @Override
    public Request request() {
        // The int mode goes out as WorkMode.toString(mode), so the default 1 is sent as whatever
        // name WorkMode gives it.
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SetCurWorkModeAck ack = new SetCurWorkModeAck(getTag());
        ack.setMode(mode);
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
