/*
 * Enters or exits story mode via setstorymode.cgi and maps the reply to a SetStoryModeAck. The
 * enter flag defaults to true, goes out as -type enter or exit, and is copied into the ack
 * alongside the report.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class SetStoryModeReq extends MessageReq {

    private boolean enter = true;

    public SetStoryModeReq() {

        addPathSegment("setstorymode.cgi");
    }

    @Override
    public Request request() {

        getHttpUrlBuilder().addQueryParameter("-type", enter ? "enter" : "exit");

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetStoryModeAck ack = new SetStoryModeAck(getTag());

        ack.setEnter(enter);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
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
