/*
 * Queries the SD card status and copies the reply's named values into a GetSDStatusAck. Keys are
 * matched in lower case. A reply with no named values is read as an error report instead.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.SDCardState;

import java.util.Map;
import java.util.Set;

public final class GetSDStatusReq extends MessageReq {

    public GetSDStatusReq() {
        addPathSegment("getsdstatus.cgi");
    }


    @Override
    protected MessageAck response(String body) {
        GetSDStatusAck ack = new GetSDStatusAck(getTag());
        Map<String, String> values = fetchValues(body);
        if (values == null) {
            int report = fetchReport(body);
            ack.setReport(report);
        } else {
            Set<Map.Entry<String, String>> entries = values.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("sdstatus".equals(key)) {
                    // The state text is converted to a code by SDCardState.fromString.
                    ack.setState(SDCardState.fromString(value));
                } else if ("sdfreespace".equals(key)) {
                    // An empty value is skipped, so the field keeps its default of 0.
                    if (!value.isEmpty()) {
                        // A non-numeric value throws NumberFormatException; the base
                        // response(Response) catches it and returns a null ack.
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
