/*
 * Requests getfileinfo.cgi for one file named by -name and parses the reply into a GetFileInfoAck.
 * Numeric fields are parsed as longs, and the duration is cut from milliseconds to whole seconds.
 * The create date string becomes epoch milliseconds through a per-thread formatter. Unknown keys
 * are ignored, and a reply without a value map gives the code from fetchReport.
 */
package com.briritor.gh4.message.camera;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

public final class GetFileInfoReq extends MessageReq
{
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; Locale.US keeps
     * parsing independent of the device locale.
     */
    private static final ThreadLocal<DateFormat> dateFormatLocal = new ThreadLocal<DateFormat>()
    {
        @Override
        protected DateFormat initialValue()
        {
            // The pattern expects year/month/day followed by hour:minute:second, and the text is
            // read in the default time zone.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        }
    };

    private String name = "";

    public GetFileInfoReq()
    {
        addPathSegment("getfileinfo.cgi");
    }

    @Override
    public Request request()
    {
        getHttpUrlBuilder().addQueryParameter("-name", name);

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String input)
    {
        GetFileInfoAck ret = new GetFileInfoAck(getTag());
        // The name is copied from the request, not read from the reply.
        ret.setName(name);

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
                String property = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("size".equals(property))
                {
                    if (!value.isEmpty())
                    {
                        ret.setSize(Long.parseLong(value));
                    }
                }
                else if ("path".equals(property))
                {
                    ret.setPath(value);
                }
                else if ("time".equals(property))
                {
                    if (!value.isEmpty())
                    {
                        // Integer division drops the remainder: a time of 65999 becomes 65
                        // seconds.
                        ret.setTime(Long.parseLong(value) / 1000);
                    }
                }
                else if ("create".equals(property))
                {
                    DateFormat formatter = dateFormatLocal.get();
                    if (null != formatter)
                    {
                        try
                        {
                            long timestamp = formatter.parse(value).getTime();
                            ret.setCreate(timestamp);
                        }
                        catch (Exception e)
                        {
                            // An unparsable or empty create value is only logged at debug level,
                            // leaving create at 0 and the rest of the reply intact.
                            LOG.debug("Parse create time exception", e);
                        }
                    }
                }
                else if ("favorite".equals(property))
                {
                    if ("1".equals(value))
                    {
                        ret.setCollected(true);
                    }
                }
            }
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
