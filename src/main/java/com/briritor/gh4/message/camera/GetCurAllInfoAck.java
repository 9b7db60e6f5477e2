/*
 * Elapsed time from getcurallinfo.cgi; this ack reports message type 6 instead of the inherited
 * value.
 */
package com.briritor.gh4.message.camera;

public final class GetCurAllInfoAck extends MessageAck
{
    private long pastTime;

    GetCurAllInfoAck(int tag)
    {
        super(tag);
    }

    public long getPastTime()
    {
        return pastTime;
    }

    void setPastTime(long pastTime)
    {
        this.pastTime = pastTime;
    }

    @Override
    public int getMessageType()
    {
        return 6;
    }
}
