/*
 * Queries getallworkmode.cgi and turns its comma-separated photo and video mode lists into BitSets
 * on a GetAllWorkModeAck. Each list item goes through WorkMode.fromString, and the resulting
 * number becomes a set bit. If both lists are missing, the result is report 6; a reply with no
 * value map gives the code from fetchReport.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.WorkMode;

import java.util.BitSet;
import java.util.Map;

public final class GetAllWorkModeReq extends MessageReq
{
    public GetAllWorkModeReq()
    {
        addPathSegment("getallworkmode.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        GetAllWorkModeAck ret = new GetAllWorkModeAck(getTag());

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            String[] photoArr = null;
            String[] videoArr = null;

            for (Map.Entry<String, String> entry : values.entrySet())
            {
                // Keys are compared without regard to case; if two keys differ only in case, the
                // one iterated last wins.
                if ("photo".equals(entry.getKey().toLowerCase()))
                {
                    photoArr = entry.getValue().split(",");
                }
                else if ("video".equals(entry.getKey().toLowerCase()))
                {
                    videoArr = entry.getValue().split(",");
                }
            }

            // Either list alone is enough; the reply is rejected with report 6 only when neither
            // key appears.
            if ((null == photoArr) && (null == videoArr))
            {
                ret.setReport(6);
            }
            else
            {
                // The length check matters because ",".split(",") gives an empty array, so no set
                // is stored for such a value.
                if ((null != photoArr) && (photoArr.length > 0))
                {
                    BitSet modes = new BitSet();
                    for (String str : photoArr)
                    {
                        int mode = WorkMode.fromString(str);
                        // Items whose fromString result is 0 are dropped, so bit 0 is never set
                        // and the set may end up empty.
                        if (0 != mode)
                        {
                            modes.set(mode);
                        }
                    }

                    ret.setPhotoModes(modes);
                }

                if ((null != videoArr) && (videoArr.length > 0))
                {
                    BitSet modes = new BitSet();
                    for (String str : videoArr)
                    {
                        int mode = WorkMode.fromString(str);
                        if (0 != mode)
                        {
                            modes.set(mode);
                        }
                    }

                    ret.setVideoModes(modes);
                }
            }
        }

        return ret;
    }
}
