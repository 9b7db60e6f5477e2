/*
 * Queries getsdstatus.cgi and fills a GetSDStatusAck from the reply's var assignments. When the
 * body has none, the ack gets a decoded error report instead. Keys are matched in lower case, and
 * keys it does not know are ignored.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.SDCardState;

import java.util.Map;

public final class GetSDStatusReq extends MessageReq {
    public GetSDStatusReq() {
        addPathSegment("getsdstatus.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetSDStatusAck ack = new GetSDStatusAck(getTag());
        Map<String, String> values = fetchValues(body);
        if (null == values) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("sdstatus".equals(key)) {
                    ack.setState(SDCardState.fromString(value));
                } else if ("sdfreespace".equals(key)) {
                    // An empty value leaves the default 0 in place instead of failing in
                    // Long.parseLong.
                    if (!value.isEmpty()) {
                        // A non-numeric value throws here. MessageReq.response(Response) catches
                        // it, logs it and returns null instead of an ack.
                        ack.setFreeSpace(Long.parseLong(value));
                    }
                } else if ("sdtotalspace".equals(key)) {
                    if (!value.isEmpty()) {
                        ack.setTotalSpace(Long.parseLong(value));
                    }
                } else if ("partitionnum".equals(key)) {
                    if (!value.isEmpty()) {
                        ack.setPartitionNum(Integer.parseInt(value));
                    }
                }
            }
        }
        return ack;
    }
}
