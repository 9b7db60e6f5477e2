/*
 * Sends deletelapsepoint.cgi without parameters; a reply that isSuccess accepts gives report 0,
 * and any other reply gives the code from fetchReport.
 */
package com.briritor.gh4.message.camera;

public class DeleteLapsePointReq extends MessageReq
{
    public DeleteLapsePointReq()
    {
        addPathSegment("deletelapsepoint.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        DeleteLapsePointAck ret = new DeleteLapsePointAck(getTag());

        if (!isSuccess(input))
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            ret.setReport(0);
        }

        return ret;
    }
}
