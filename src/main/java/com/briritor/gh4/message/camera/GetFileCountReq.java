/*
 * Reads getfilecount.cgi and parses its count entry into a GetFileCountAck; when the reply has no
 * value map, the ack holds the code from fetchReport instead.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public final class GetFileCountReq extends MessageReq
{
    public GetFileCountReq()
    {
        addPathSegment("getfilecount.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        GetFileCountAck ret = new GetFileCountAck(getTag());

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                String name = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("count".equals(name))
                {
                    // An empty count is skipped and the ack keeps 0, the same as when the key is
                    // absent.
                    if (!value.isEmpty())
                    {
                        ret.setCount(Integer.parseInt(value));
                    }
                }
            }
        }

        return ret;
    }
}
