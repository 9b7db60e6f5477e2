/*
 * Result of a story-mode record command. It repeats the start flag and the float duration as
 * given, before the request scales the duration to an integer.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:启动/停止录像(特技功能)</b>
 */
public final class StoryRecordAck extends MessageAck {

    private boolean start = true;
    private float duration = 0;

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
