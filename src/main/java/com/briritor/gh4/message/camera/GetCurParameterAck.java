/*
 * Current setting of one option item within one work mode, as returned by getcurparameter.cgi.
 */
package com.briritor.gh4.message.camera;

public final class GetCurParameterAck extends MessageAck
{
    /**
     * mode and item echo the request and both default to 1; setting stays 0 when no value could be
     * decoded.
     */
    private int mode = 1;
    private int item = 1;
    private int setting;

    GetCurParameterAck(int tag)
    {
        super(tag);
    }

    public int getSetting()
    {
        return setting;
    }

    public int getMode()
    {
        return mode;
    }

    public int getItem()
    {
        return item;
    }

    void setSetting(int setting)
    {
        this.setting = setting;
    }

    void setMode(int mode)
    {
        this.mode = mode;
    }

    void setItem(int item)
    {
        this.item = item;
    }
}
