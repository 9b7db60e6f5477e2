/*
 * Asks the camera to delete one file, sending name as the -name query parameter. It returns a
 * DeleteFileAck with that name copied in, so callers can tell which file the result concerns.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class DeleteFileReq extends MessageReq
{
    private String name = "";

    public DeleteFileReq()
    {
        addPathSegment("deletefile.cgi");
    }

    @Override
    public Request request()
    {
        // setName must be called before request(), because the name is read when the URL is built.
        getHttpUrlBuilder().addQueryParameter("-name", name);

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String input)
    {
        DeleteFileAck ret = new DeleteFileAck(getTag());
        ret.setName(name);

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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
