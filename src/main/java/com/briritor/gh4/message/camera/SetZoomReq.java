/*
 * Sends a zoom value to setzoom.cgi and maps the reply to a SetZoomAck with only the report.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public class SetZoomReq extends MessageReq {

    private int value;

    public SetZoomReq() {

        addPathSegment("setzoom.cgi");
    }

    @Override
    public Request request() {

        // The value goes out unchanged as decimal text, for example 3 gives -Value=3; it is 0 if
        // setValue was never called.
        getHttpUrlBuilder().addQueryParameter("-Value", String.valueOf(value));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetZoomAck ack = new SetZoomAck(getTag());

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
