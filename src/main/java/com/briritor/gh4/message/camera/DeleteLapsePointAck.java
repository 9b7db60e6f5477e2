/*
 * Result of deletelapsepoint.cgi, holding only the inherited tag and report.
 */
package com.briritor.gh4.message.camera;

public class DeleteLapsePointAck extends MessageAck
{
    DeleteLapsePointAck(int tag)
    {
        super(tag);
    }
}
