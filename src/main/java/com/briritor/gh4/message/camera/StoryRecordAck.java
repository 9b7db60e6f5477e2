/*
 * Acknowledgement of a short record command, echoing the start flag and the unscaled float
 * duration set on the request.
 */
package com.briritor.gh4.message.camera;

public final class StoryRecordAck extends MessageAck {

    private boolean start = true;
    private float duration = 0.f;

    StoryRecordAck(int tag) {

        super(tag);
    }


    public boolean isStart() {

        return start;
    }


    public float getDuration() {

        return duration;
    }


    void setStart(boolean start) {

        this.start = start;
    }

    void setDuration(float duration) {

        this.duration = duration;
    }

}
