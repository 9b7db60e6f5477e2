/*
 * Sends sdcommand.cgi with a fixed format request for partition 1 and maps the reply to an
 * SDCommandAck.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class SDCommandReq extends MessageReq {

    public SDCommandReq() {

        addPathSegment("sdcommand.cgi");
    }

    @Override
    public Request request() {

        // A null value makes OkHttp add the bare name -format with no equals sign or value.
        getHttpUrlBuilder().addQueryParameter("-format", null);
        getHttpUrlBuilder().addQueryParameter("-partition", "1");

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SDCommandAck ack = new SDCommandAck(getTag());

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }
}
