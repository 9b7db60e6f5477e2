/*
 * Fetches the camera's lapse points and parses the comma-separated JSON objects in the reply into
 * a list on a GetLapsepointsAck.
 */
package com.briritor.palm.message.camera;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class GetLapsepointsReq extends MessageReq {

    public GetLapsepointsReq() {
        addPathSegment("getlapsepoints.cgi");
    }
    @Override
    protected MessageAck response(String body) {
        GetLapsepointsAck ack = new GetLapsepointsAck(getTag());
        // A null body reaches fetchReport, which returns REPORT_UNKNOWN for null; a blank body has
        // no result marker, so it also gets REPORT_UNKNOWN.
        if (body == null || body.trim().equals("")) {
            int report = fetchReport(body);
            ack.setReport(report);
        } else {
            // Wrapping the body in brackets turns "{...},{...}" into a JSON array that fastjson
            // can parse as a list.
            body = "[" + body + "]";
            List<GetLapsepointsAck.LapsePoints> list= JSON.parseArray(body, GetLapsepointsAck.LapsePoints.class);
            ack.setLapsePoints(list);
        }
        return ack;
    }

}
