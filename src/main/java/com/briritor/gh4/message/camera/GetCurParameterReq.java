/*
 * Reads the current value of one option item for one work mode via getcurparameter.cgi. The
 * request sends the mode and item as -workmode and -name strings. The reply's value string is
 * decoded through the class that OptionItem.obtainItemClass returns for the item, by calling its
 * static fromString method and reading its UNKNOWN field through reflection. Any failure along the
 * way gives report 6.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.constant.camera.WorkMode;

import java.util.Map;

import okhttp3.Request;

public final class GetCurParameterReq extends MessageReq
{
    private int mode = 1;
    private int item = 1;

    public GetCurParameterReq()
    {
        addPathSegment("getcurparameter.cgi");
    }

    @Override
    public Request request()
    {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        getHttpUrlBuilder().addQueryParameter("-name", OptionItem.toString(item));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String input)
    {
        GetCurParameterAck ret = new GetCurParameterAck(getTag());
        // Mode and item are copied first, so even a failed ack says which parameter was asked for.
        ret.setMode(mode);
        ret.setItem(item);

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            String setting = null;
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                if ("value".equals(entry.getKey().toLowerCase()))
                {
                    setting = entry.getValue();
                }
            }

            if ((null == setting) || setting.isEmpty())
            {
                ret.setReport(6);
            }
            else
            {
                // The decoding class depends on item; a null result means no class is known for
                // it, and the reply is rejected.
                Class clazz = OptionItem.obtainItemClass(item);
                if (null == clazz)
                {
                    ret.setReport(6);
                }
                else
                {
                    try
                    {
                        // Both members are static, so null is passed as the receiver; the cast to
                        // Integer unboxes the result for comparison.
                        int invoke = (Integer)clazz.getMethod("fromString", String.class).invoke(null, setting);
                        int unknown = clazz.getField("UNKNOWN").getInt(null);
                        // A value the item class does not recognise decodes to UNKNOWN and is
                        // rejected the same way as a missing value.
                        if (invoke == unknown)
                        {
                            ret.setReport(6);
                        }
                        else
                        {
                            ret.setSetting(invoke);
                        }
                    }
                    catch (Exception e)
                    {
                        // Reflection errors, such as a missing method or field, are logged at
                        // debug level and turned into report 6 rather than thrown.
                        LOG.debug("GetCurParameterReq exception", e);
                        ret.setReport(6);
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

    public int getItem()
    {
        return item;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setItem(int item)
    {
        this.item = item;
    }
}
