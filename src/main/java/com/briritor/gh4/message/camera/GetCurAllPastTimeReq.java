/*
 * Asks getcurallpasttime.cgi for the elapsed and actual times of one work mode and fills a
 * GetCurAllPastTimeAck. The mode set before request() is sent as -workmode. The reply's pasttime
 * and actualtime entries are parsed independently, so one may be present without the other.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.WorkMode;

import java.util.Map;

import okhttp3.Request;

public class GetCurAllPastTimeReq extends MessageReq
{
    /**
     * Defaults to 1 and is converted with WorkMode.toString when the URL is built.
     */
    private int mode = 1;

    public GetCurAllPastTimeReq()
    {
        addPathSegment("getcurallpasttime.cgi");
    }

    @Override
    public Request request()
    {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String input)
    {
        GetCurAllPastTimeAck ret = new GetCurAllPastTimeAck(getTag());

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            // No key is required here: a reply with neither entry still returns an ack with the
            // report untouched and both times at 0.
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                String name = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("pasttime".equals(name))
                {
                    if (!value.isEmpty())
                    {
                        ret.setPastTime(Long.parseLong(value));
                    }
                }
                else if ("actualtime".equals(name))
                {
                    if (!value.isEmpty())
                    {
                        ret.setActualTime(Long.parseLong(value));
                    }
                }
            }
        }

        return ret;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }
}
