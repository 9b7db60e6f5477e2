/*
 * Sends a start or stop recording command to record.cgi and turns the camera's reply into a
 * RecordAck that carries the same flag and a report code.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * <b>功能说明:启动/停止录像</b>
 */
public final class RecordReq extends MessageReq {

    private boolean start = true;

    public RecordReq() {
        addPathSegment("record.cgi");
    }

    @Override
    public Request request() {
        // The default start of true sends "-cmd=start", and false sends "stop".
        getHttpUrlBuilder().addQueryParameter("-cmd", start ? "start" : "stop");
       return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        // The ack repeats the flag that was sent. Its report is 0 on success, or otherwise the
        // code that fetchReport reads from the reply.
        RecordAck ack = new RecordAck(getTag());
        ack.setStart(start);
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
