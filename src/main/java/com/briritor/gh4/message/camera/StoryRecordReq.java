/*
 * Starts or stops a short recording via shortrecord.cgi with a duration, and maps the reply to a
 * StoryRecordAck echoing both.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class StoryRecordReq extends MessageReq {

    private boolean start = true;
    private float duration = 0.f;

    public StoryRecordReq() {

        addPathSegment("shortrecord.cgi");
    }

    @Override
    public Request request() {

        // Here -type carries start or stop, whereas PhotoReq and RecordReq use -cmd.
        getHttpUrlBuilder().addQueryParameter("-type", start ? "start" : "stop");
        // The duration is multiplied by 1000 and truncated toward zero, so 1.25 sends 1250 and
        // 0.0004 sends 0; the ack keeps the unscaled float.
        getHttpUrlBuilder().addQueryParameter("-time", "" + (int) (duration * 1000));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final StoryRecordAck ack = new StoryRecordAck(getTag());

        ack.setStart(start);
        ack.setDuration(duration);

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

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }


}
