/*
 * Queries story mode and sets GetStoryModeAck's flag from the reply's "active" value. A reply with
 * no named values is read as an error report instead.
 */
package com.briritor.palm.message.camera;

import java.util.Map;
import java.util.Set;

public final class GetStoryModeReq extends MessageReq {

    public GetStoryModeReq() {
        addPathSegment("getstorymode.cgi");
    }


    @Override
    protected MessageAck response(String body) {
        GetStoryModeAck ack = new GetStoryModeAck(getTag());
        Map<String, String> values = fetchValues(body);
        if (values == null) {
            int report = fetchReport(body);
            ack.setReport(report);
        } else {
            Set<Map.Entry<String, String>> entries = values.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("active".equals(key)) {
                    // Only the exact text "1" means active; "true", " 1" and an empty value all
                    // give false.
                    ack.setEnter("1".equals(value));
                }
            }
        }
        return ack;
    }

}
