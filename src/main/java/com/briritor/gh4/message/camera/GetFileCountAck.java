/*
 * File count from getfilecount.cgi; count stays 0 when the reply omits it or leaves it empty.
 */
package com.briritor.gh4.message.camera;

public final class GetFileCountAck extends MessageAck
{
    private int count;

    GetFileCountAck(int tag)
    {
        super(tag);
    }

    public int getCount()
    {
        return count;
    }

    void setCount(int count)
    {
        this.count = count;
    }
}
