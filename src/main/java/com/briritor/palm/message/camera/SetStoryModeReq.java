/*
 * Enters or exits story mode through setstorymode.cgi. The enter flag is copied into a
 * SetStoryModeAck whose report is 0 on success, or fetchReport's code otherwise.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * <b>功能说明:进入/退出全能视频(特技功能)</b>
 */
public final class SetStoryModeReq extends MessageReq {

    private boolean enter = true;

    public SetStoryModeReq() {
        addPathSegment("setstorymode.cgi");
    }

    @Override
    public Request request() {
        // The default of true sends "-type=enter", and false sends "-type=exit".
        getHttpUrlBuilder().addQueryParameter("-type", enter ? "enter" : "exit");
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SetStoryModeAck ack = new SetStoryModeAck(getTag());
        ack.setEnter(enter);
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }
}
