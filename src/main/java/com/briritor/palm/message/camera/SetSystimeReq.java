/*
 * Sets the camera clock through setsystime.cgi by sending a millisecond timestamp formatted as a
 * 14-digit date-time string. The result, success or fetchReport's code, goes into a SetSystimeAck.
 */
package com.briritor.palm.message.camera;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Request;

/**
 * <b>功能说明:设置相机系统时间</b>
 */
public final class SetSystimeReq extends MessageReq {

    /**
     * The time is taken when this object is built, so a request sent later carries that older time
     * unless setTime is called first.
     */
    private long time = System.currentTimeMillis();

    public SetSystimeReq() {
        addPathSegment("setsystime.cgi");
    }

    @Override
    public Request request() {
        // SimpleDateFormat uses the JVM's default time zone, so the digits show local time from
        // year down to second.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        getHttpUrlBuilder().addQueryParameter("-time", df.format(time));
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SetSystimeAck ack = new SetSystimeAck(getTag());
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {this.time = time;
    }
}
