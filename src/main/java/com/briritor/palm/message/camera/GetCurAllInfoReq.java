/*
 * Queries getcurallinfo.cgi and keeps only the pasttime value, parsed as a long. A missing or
 * empty pasttime sets report 6.
 */
package com.briritor.palm.message.camera;

import java.util.Map;

/**
 * 获取当前所有信息请求。
 *
 */
public final class GetCurAllInfoReq extends MessageReq {

    /**
     * 构造 当前所有信息请求。
     */
    public GetCurAllInfoReq() {
        addPathSegment("getcurallinfo.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetCurAllInfoAck ack = new GetCurAllInfoAck(getTag());
        Map<String, String> result = fetchValues(body);
        if (result == null) {
            ack.setReport(fetchReport(body));
            return ack;
        }
        String pastTime = null;
        for (Map.Entry<String, String> entry : result.entrySet()) {
            String key = entry.getKey().toLowerCase();
            if ("pasttime".equals(key)) {
                pastTime = entry.getValue();
            }
        }
        // A non-numeric value throws NumberFormatException out of this method instead of setting a
        // report.
        if ((pastTime != null) && !pastTime.isEmpty()) {
            ack.setPastTime(Long.parseLong(pastTime));
        } else {
            ack.setReport(6);
        }
        return ack;
    }
    /**
     * Type 5 here differs from the 6 that GetCurAllInfoAck returns, so the request and its reply
     * report different message types.
     */
    @Override
    public int getMessageType() {
        return 5;
    }

}
