/*
 * Asks the camera through photo.cgi to start or stop a normal or panoramic capture and turns the
 * reply into a PhotoAck. The type and start fields, set before request(), go out as -type and -cmd
 * and are copied into the ack with the report, which is 0 on success.
 */
package com.briritor.gh4.message.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Request;

public final class PhotoReq extends MessageReq {

    /**
     * Source-only marker for strings holding one of the TYPE_ constants; it lists no values and is
     * dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final String TYPE_NORMAL = "photo";
    public static final String TYPE_PANORAMIC = "pano";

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
    protected MessageAck response(String data) {

        final PhotoAck ack = new PhotoAck(getTag());

        ack.setType(type);
        ack.setStart(start);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }


    public
    @Type
    String getType() {

        return type;
    }

    public boolean isStart() {

        return start;
    }

    public void setType(@Type String type) {

        this.type = type;
    }

    public void setStart(boolean start) {

        this.start = start;
    }

}
