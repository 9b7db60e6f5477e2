/*
 * Sets the camera clock via setsystime.cgi from a millisecond timestamp and maps the reply to a
 * SetSystimeAck.
 */
package com.briritor.gh4.message.camera;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Request;

public final class SetSystimeReq extends MessageReq {

    /**
     * Captured when the request object is created, so a request sent later carries that earlier
     * instant unless setTime is called.
     */
    private long time = System.currentTimeMillis();

    public SetSystimeReq() {

        addPathSegment("setsystime.cgi");
    }

    @Override
    public Request request() {

        // SimpleDateFormat uses the JVM default time zone, so the 14-digit local time sent depends
        // on that zone; Locale.US keeps the digits ASCII.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        getHttpUrlBuilder().addQueryParameter("-time", format.format(time));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetSystimeAck ack = new SetSystimeAck(getTag());

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public long getTime() {

        return time;
    }

    public void setTime(long time) {

        this.time = time;
    }
}
