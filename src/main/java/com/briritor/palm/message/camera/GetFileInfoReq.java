/*
 * Looks up one file's details through getfileinfo.cgi, sending the name from setName as -name and
 * copying it into the ack. Reply keys are matched case-insensitively. size is a long, path a
 * string and time is divided by 1000. create is parsed as a yyyy/MM/dd HH:mm:ss date, and favorite
 * marks the file collected only when it is "1".
 */
package com.briritor.palm.message.camera;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/**
 * 获取文件信息请求。
 *
 */
public final class GetFileInfoReq extends MessageReq {

    /**
     * SimpleDateFormat holds mutable parse state and is not thread-safe, so each thread gets its
     * own instance instead of sharing one static formatter.
     */
    private static final ThreadLocal<DateFormat> dateFormatLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // No time zone is set, so the JVM default applies and the same text gives different
            // epoch milliseconds under different zones.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        }
    };

    private String name = "";

    /**
     * 构造获取文件信息请求。
     */
    public GetFileInfoReq() {
        addPathSegment("getfileinfo.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-name", name);
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String body) {
        GetFileInfoAck ack = new GetFileInfoAck(getTag());
        ack.setName(name);
        Map<String, String> map = fetchValues(body);
        if (map == null) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey().toLowerCase();
                String val = e.getValue();
                if ("size".equals(key)) {
                    if (!val.isEmpty()) {
                        ack.setSize(Long.parseLong(val));
                    }
                } else if ("path".equals(key)) {
                    ack.setPath(val);
                } else if ("time".equals(key)) {
                    if (!val.isEmpty()) {
                        // Integer division drops the remainder, so 1234567 becomes 1234.
                        ack.setTime(Long.parseLong(val) / 1000);
                    }
                } else if ("create".equals(key)) {
                    DateFormat df = dateFormatLocal.get();
                    if (df != null) {
                        try {
                            ack.setCreate(df.parse(val).getTime());
                        } catch (Exception e1) {
                            LOG.debug("Parse create time exception", e1);
                        }
                    }
                } else if ("favorite".equals(key)) {
                    if ("1".equals(val)) {
                        ack.setCollected(true);
                    }
                }
            }
        }
        return ack;
    }

    /**
     * 获取文件名。
     *
     * @return 返回文件名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置文件名。
     *
     * @param name 文件名
     */
    public void setName(String name) {
        this.name = name;
    }

}
