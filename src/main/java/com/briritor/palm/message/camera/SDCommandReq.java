/*
 * Asks the camera through sdcommand.cgi to format partition 1, then maps the reply to an
 * SDCommandAck with report 0 on success or the fetched code.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * <b>功能说明:录像卡管理</b>
 */
public final class SDCommandReq extends MessageReq {

    public SDCommandReq() {
        addPathSegment("sdcommand.cgi");
    }

    @Override
    public Request request() {
        // OkHttp writes a null value as a bare "-format" name with no "=" after it.
        getHttpUrlBuilder().addQueryParameter("-format", null);
        getHttpUrlBuilder().addQueryParameter("-partition", "1");
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SDCommandAck ack = new SDCommandAck(getTag());
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }
}
