/*
 * Sends a start or stop photo command of a given type and reports whether the camera replied with
 * success. request() sends the type and "start" or "stop" as query parameters. response() treats
 * any body containing "Success", in any case, as success and otherwise reads the error report.
 */
package com.briritor.palm.message.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Request;

public final class PhotoReq extends MessageReq {

    public static final String TYPE_NORMAL = "photo";
    /**
     * A type is sent as its plain text value, so "photo" or "pano" here.
     */
    public static final String TYPE_PANORAMIC = "pano";
    /**
     * Retained only in source, so it leaves no trace in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}


    private String type = TYPE_NORMAL;
    private boolean start = true;


    public PhotoReq() {
        addPathSegment("photo.cgi");
    }


    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-type", type);
        getHttpUrlBuilder().addQueryParameter("-cmd", start ? "start" : "stop");
        return new Request.Builder().url(getHttpUrl()).build();
    }


    @Override
    protected MessageAck response(String body) {
        PhotoAck ack = new PhotoAck(getTag());
        ack.setType(type);
        ack.setStart(start);
        if (isSuccess(body)) {
            ack.setReport(MessageAck.REPORT_SUCCESS);
        } else {
            // Without "Success" the report comes from the result marker, or REPORT_UNKNOWN if
            // there is none.
            int report = fetchReport(body);
            ack.setReport(report);
        }
        return ack;
    }


    public String getType() {
        return type;
    }


    public boolean isStart() {
        return start;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setStart(boolean start) {
        this.start = start;
    }

}
