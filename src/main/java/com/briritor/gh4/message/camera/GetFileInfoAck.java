/*
 * Metadata for one camera file from getfileinfo.cgi: name, size, path, duration in seconds,
 * creation time and a favourite flag.
 */
package com.briritor.gh4.message.camera;

public final class GetFileInfoAck extends MessageAck
{
    /**
     * Echoes the requested name; the reply itself does not supply it.
     */
    private String name = "";
    private long size;
    private String path = "";
    private long time;
    /**
     * Milliseconds since the epoch, produced by parsing the reply's create date; 0 when the date
     * is absent or cannot be parsed.
     */
    private long create;
    /**
     * Set to true only by a favorite value of "1"; otherwise false.
     */
    private boolean collected;

    GetFileInfoAck(int tag)
    {
        super(tag);
    }

    public String getName()
    {
        return name;
    }

    public long getSize()
    {
        return size;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * 返回时长
     *
     * @return 秒
     */
    public long getTime()
    {
        return time;
    }

    public long getCreate()
    {
        return create;
    }

    public boolean isCollected()
    {
        return collected;
    }

    void setName(String name)
    {
        this.name = name;
    }

    void setSize(long size)
    {
        this.size = size;
    }

    void setPath(String path)
    {
        this.path = path;
    }

    /**
     * 以秒为单位
     */
    void setTime(long time)
    {
        this.time = time;
    }

    void setCreate(long create)
    {
        this.create = create;
    }

    void setCollected(boolean collected)
    {
        this.collected = collected;
    }
}
