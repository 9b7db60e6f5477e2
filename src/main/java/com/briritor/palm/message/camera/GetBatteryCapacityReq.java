/*
 * Reads the battery state from getbatterycapacity.cgi, with keys matched case-insensitively.
 * capacity is parsed as an integer percent, and charge and ac are true only when their value is
 * exactly "1". A body with no values sets the report from fetchReport instead.
 */
package com.briritor.palm.message.camera;

import java.util.Map;

/**
 * 获取电池容量请求。
 *
 */
public final class GetBatteryCapacityReq extends MessageReq {

    /**
     * 构造获取电池容量请求。
     */
    public GetBatteryCapacityReq() {
        addPathSegment("getbatterycapacity.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetBatteryCapacityAck ack = new GetBatteryCapacityAck(getTag());
        Map<String, String> map = fetchValues(body);
        if (map == null) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey().toLowerCase();
                String val = e.getValue();
                if ("capacity".equals(key)) {
                    // An empty capacity leaves the percent at 0 instead of failing the parse.
                    if (!val.isEmpty()) {
                        ack.setPercent(Integer.parseInt(val));
                    }
                } else if ("charge".equals(key)) {
                    ack.setCharge("1".equals(val));
                } else if ("ac".equals(key)) {
                    ack.setAc("1".equals(val));
                }
            }
        }
        return ack;
    }

}
