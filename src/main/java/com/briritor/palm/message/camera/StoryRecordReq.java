/*
 * Starts or stops a short recording through shortrecord.cgi by sending the start or stop type and
 * the duration scaled by 1000. Both values are then copied into a StoryRecordAck.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * <b>功能说明:启动/停止录像(特技功能)</b>
 */
public final class StoryRecordReq extends MessageReq {

    private boolean start = true;
    private float duration = 0;

    public StoryRecordReq() {
        addPathSegment("shortrecord.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-type", start ? "start" : "stop");
        // The duration is multiplied by 1000 and truncated toward zero, so 2.5 gives "2500" and
        // 0.0004 gives "0". The default of 0 sends "-time=0", even for a stop.
        getHttpUrlBuilder().addQueryParameter("-time", "" + (int) (duration * 1000));
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        StoryRecordAck ack = new StoryRecordAck(getTag());
        ack.setStart(start);
        ack.setDuration(duration);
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

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
