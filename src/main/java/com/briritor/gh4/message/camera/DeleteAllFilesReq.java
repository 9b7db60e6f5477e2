/*
 * Sends deleteallfiles.cgi with no parameters and maps the reply to a DeleteAllFilesAck.
 */
package com.briritor.gh4.message.camera;

public final class DeleteAllFilesReq extends MessageReq
{
    public DeleteAllFilesReq()
    {
        addPathSegment("deleteallfiles.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        MessageAck ret = new DeleteAllFilesAck(getTag());

        // A reply that isSuccess accepts sets report 0 explicitly; otherwise fetchReport supplies
        // the code.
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
