/*
 * Requests getcurallinfo.cgi and stores its pasttime value as a long on a GetCurAllInfoAck; the
 * request itself reports message type 5.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public final class GetCurAllInfoReq extends MessageReq
{
    public GetCurAllInfoReq()
    {
        addPathSegment("getcurallinfo.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        GetCurAllInfoAck ret = new GetCurAllInfoAck(getTag());

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            String pastTime = null;
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                if ("pasttime".equals(entry.getKey().toLowerCase()))
                {
                    pastTime = entry.getValue();
                }
            }

            // Unlike the per-field parsers in the other requests, a missing or empty pasttime
            // fails the whole reply with report 6 instead of leaving 0.
            if ((null == pastTime) || pastTime.isEmpty())
            {
                ret.setReport(6);
            }
            else
            {
                // The value is read as a decimal long, so "1500" becomes 1500 with no unit
                // conversion.
                ret.setPastTime(Long.parseLong(pastTime));
            }
        }

        return ret;
    }

    @Override
    public int getMessageType()
    {
        return 5;
    }
}
