/*
 * Current work mode from getcurworkmode.cgi; mode defaults to 1 and is replaced only by a
 * recognised value.
 */
package com.briritor.gh4.message.camera;

public final class GetCurWorkModeAck extends MessageAck
{
    private int mode = 1;

    GetCurWorkModeAck(int tag)
    {
        super(tag);
    }

    public int getMode()
    {
        return mode;
    }

    void setMode(int mode)
    {
        this.mode = mode;
    }
}
