/*
 * Sends a start or stop command to record.cgi and wraps the reply in a RecordAck. The start flag
 * chosen before request() becomes the -cmd parameter and is echoed into the ack together with the
 * report.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class RecordReq extends MessageReq {

    private boolean start = true;

    public RecordReq() {

        addPathSegment("record.cgi");
    }

    @Override
    public Request request() {

        getHttpUrlBuilder().addQueryParameter("-cmd", start ? "start" : "stop");

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final RecordAck ack = new RecordAck(getTag());

        ack.setStart(start);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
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
