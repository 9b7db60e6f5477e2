/*
 * Result of deleteallfiles.cgi, holding only the inherited tag and report.
 */
package com.briritor.gh4.message.camera;

public final class DeleteAllFilesAck extends MessageAck
{
    DeleteAllFilesAck(int tag)
    {
        super(tag);
    }
}
