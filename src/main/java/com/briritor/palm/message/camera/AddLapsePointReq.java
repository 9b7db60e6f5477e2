/*
 * Builds the request that adds a lapse point at addlapsepoint.cgi and turns the reply into an
 * AddLapsePointAck. If fetchValues yields no map, the ack gets the code from fetchReport.
 * Otherwise the yaw and pitch keys, matched case-insensitively, are parsed as integers.
 */
package com.briritor.palm.message.camera;

import java.util.Map;

/**
 * 添加航点请求。
 *
 */
public class AddLapsePointReq extends MessageReq {

    public AddLapsePointReq() {
        addPathSegment("addlapsepoint.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        AddLapsePointAck ack = new AddLapsePointAck(getTag());
        Map<String, String> map = fetchValues(body);
        if (map == null) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey().toLowerCase();
                String val = e.getValue();
                if ("yaw".equals(key)) {
                    // An empty value leaves the field at its default, while a non-numeric one
                    // throws NumberFormatException.
                    if (!val.isEmpty()) {
                        ack.setYaw(Integer.parseInt(val));
                    }
                } else if ("pitch".equals(key)) {
                    if (!val.isEmpty()) {
                        ack.setPitch(Integer.parseInt(val));
                    }
                }
            }
        }
        return ack;
    }

}
