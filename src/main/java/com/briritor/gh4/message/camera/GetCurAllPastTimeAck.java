/*
 * Holds pasttime and actualtime from getcurallpasttime.cgi as longs; a value the reply omits or
 * leaves empty stays 0.
 */
package com.briritor.gh4.message.camera;

public class GetCurAllPastTimeAck extends MessageAck
{
    private long pastTime;
    private long actualTime;

    GetCurAllPastTimeAck(int tag)
    {
        super(tag);
    }

    public long getPastTime()
    {
        return pastTime;
    }

    public long getActualTime()
    {
        return actualTime;
    }

    void setPastTime(long pastTime)
    {
        this.pastTime = pastTime;
    }

    void setActualTime(long actualTime)
    {
        this.actualTime = actualTime;
    }
}
