/*
 * Queries getcurworkmode.cgi and converts its workmode string into a number with
 * WorkMode.fromString, storing the number on a GetCurWorkModeAck.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.WorkMode;

import java.util.Map;

public final class GetCurWorkModeReq extends MessageReq
{
    public GetCurWorkModeReq()
    {
        addPathSegment("getcurworkmode.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        GetCurWorkModeAck ret = new GetCurWorkModeAck(getTag());

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            String mode = null;
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                // The key match ignores case; a later matching key overwrites an earlier one.
                if ("workmode".equals(entry.getKey().toLowerCase()))
                {
                    mode = entry.getValue();
                }
            }

            // A missing or empty workmode entry and a string that fromString maps to 0 both give
            // report 6, leaving mode at its default of 1.
            if ((null == mode) || mode.isEmpty())
            {
                ret.setReport(6);
            }
            else
            {
                int value = WorkMode.fromString(mode);
                if (0 == value)
                {
                    ret.setReport(6);
                }
                else
                {
                    ret.setMode(value);
                }
            }
        }

        return ret;
    }
}
