/*
 * Result of deletefile.cgi; name echoes the requested file name and defaults to the empty string.
 */
package com.briritor.gh4.message.camera;

public final class DeleteFileAck extends MessageAck
{
    private String name = "";

    DeleteFileAck(int tag)
    {
        super(tag);
    }

    public String getName()
    {
        return name;
    }

    void setName(String name)
    {
        this.name = name;
    }
}
