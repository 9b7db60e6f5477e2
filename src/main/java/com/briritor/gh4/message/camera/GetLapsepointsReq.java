/*
 * Fetches lapse points from getlapsepoints.cgi and parses the reply as JSON into a
 * GetLapsepointsAck.
 */
package com.briritor.gh4.message.camera;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class GetLapsepointsReq extends MessageReq{
    public GetLapsepointsReq() {
        addPathSegment("getlapsepoints.cgi");
    }
    @Override
    protected MessageAck response(String body) {
        GetLapsepointsAck ack = new GetLapsepointsAck(getTag());
        // For a null, empty or blank body fetchReport finds no report text, so the report becomes
        // REPORT_UNKNOWN.
        if (body == null || body.trim().equals("")) {
            ack.setReport(fetchReport(body));
        } else {
            // The body is wrapped in brackets so that comma-separated objects such as {..},{..}
            // parse as one JSON array.
            List<GetLapsepointsAck.LapsePoints> list = JSON.parseArray("[" +body+"]",GetLapsepointsAck.LapsePoints.class);
            ack.setLapsePoints(list);
        }
        return ack;
    }
}
