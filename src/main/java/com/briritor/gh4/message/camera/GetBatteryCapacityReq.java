/*
 * Reads getbatterycapacity.cgi and copies the capacity, charge and ac entries into a
 * GetBatteryCapacityAck; when the reply has no value map, the ack holds the code from fetchReport
 * instead.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public final class GetBatteryCapacityReq extends MessageReq
{
    public GetBatteryCapacityReq()
    {
        addPathSegment("getbatterycapacity.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        GetBatteryCapacityAck ret = new GetBatteryCapacityAck(getTag());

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
                if ("capacity".equals(name))
                {
                    // An empty capacity is skipped rather than parsed, which leaves percent at 0.
                    if (!value.isEmpty())
                    {
                        ret.setPercent(Integer.parseInt(value));
                    }
                }
                else if ("charge".equals(name))
                {
                    // Only the exact string "1" counts as true; "0", "true" and an empty value all
                    // give false.
                    ret.setCharge("1".equals(value));
                }
                else if ("ac".equals(name))
                {
                    ret.setAc("1".equals(value));
                }
            }
        }

        return ret;
    }
}
