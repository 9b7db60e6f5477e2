/*
 * Builds the addlapsepoint.cgi request and turns its text reply into an AddLapsePointAck that
 * carries the request's tag. When fetchValues gives no map, the ack holds the code from
 * fetchReport; otherwise the yaw and pitch entries are parsed as integers.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public class AddLapsePointReq extends MessageReq
{
    public AddLapsePointReq()
    {
        addPathSegment("addlapsepoint.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        AddLapsePointAck ret = new AddLapsePointAck(getTag());

        // A null map sends the reply down the report path instead of the value path.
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
                // Keys are lowercased, so "Yaw" and "YAW" also match; an empty value is skipped
                // and leaves that angle unset on the ack.
                String name = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("yaw".equals(name))
                {
                    if (!value.isEmpty())
                    {
                        ret.setYaw(Integer.parseInt(value));
                    }
                }
                else if ("pitch".equals(name))
                {
                    if (!value.isEmpty())
                    {
                        ret.setPitch(Integer.parseInt(value));
                    }
                }
            }
        }

        return ret;
    }
}
