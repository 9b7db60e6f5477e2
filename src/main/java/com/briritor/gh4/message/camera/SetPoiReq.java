/*
 * Sends an x, y coordinate pair to setpoi.cgi and maps the reply to a SetPoiAck with only the
 * report.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public class SetPoiReq extends MessageReq {

    private int x;
    private int y;

    public SetPoiReq() {
        addPathSegment("setpoi.cgi");
    }

    @Override
    public Request request() {
        // Both coordinates go out as plain decimal integers with no range check here; unset fields
        // send 0, for example -x=0 and -y=0.
        getHttpUrlBuilder().addQueryParameter("-x", String.valueOf(x));
        getHttpUrlBuilder().addQueryParameter("-y", String.valueOf(y));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetPoiAck ack = new SetPoiAck(getTag());

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
