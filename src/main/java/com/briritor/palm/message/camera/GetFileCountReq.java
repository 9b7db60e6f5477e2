/*
 * Requests the file count from getfilecount.cgi and parses the count value as an integer into
 * GetFileCountAck. Without values, the report from fetchReport is set instead.
 */
package com.briritor.palm.message.camera;

import java.util.Map;

/**
 * 获取文件数量请求。
 *
 */
public final class GetFileCountReq extends MessageReq {

    /**
     * 获取文件数量请求。
     */
    public GetFileCountReq() {
        addPathSegment("getfilecount.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetFileCountAck ack = new GetFileCountAck(getTag());
        Map<String, String> map = fetchValues(body);
        if (map == null) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey().toLowerCase();
                String val = e.getValue();
                if ("count".equals(key)) {
                    // An empty or absent count leaves 0 with no report set, so it looks the same
                    // as a reply of zero files.
                    if (!val.isEmpty()) {
                        ack.setCount(Integer.parseInt(val));
                    }
                }
            }
        }
        return ack;
    }

}
