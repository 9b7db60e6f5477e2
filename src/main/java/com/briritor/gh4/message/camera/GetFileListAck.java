/*
 * A list of file names from a file-list reply, with start and end values; files starts as an empty
 * array, so it is not null by default.
 */
package com.briritor.gh4.message.camera;

public final class GetFileListAck extends MessageAck
{
    private String[] files = new String[0];
    private int start;
    private int end;

    GetFileListAck(int tag)
    {
        super(tag);
    }

    public String[] getFiles()
    {
        // Returns the stored array itself, so a caller's changes to it affect this ack.
        return files;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    void setFiles(String[] files)
    {
        this.files = files;
    }

    void setStart(int start)
    {
        this.start = start;
    }

    void setEnd(int end)
    {
        this.end = end;
    }
}
