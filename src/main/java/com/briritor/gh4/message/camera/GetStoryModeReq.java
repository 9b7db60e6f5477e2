/*
 * Queries getstorymode.cgi and turns its "active" var into GetStoryModeAck.isEnter(). A body with
 * no vars gives only the decoded error report.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public final class GetStoryModeReq extends MessageReq {
    public GetStoryModeReq() {
        addPathSegment("getstorymode.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetStoryModeAck ack = new GetStoryModeAck(getTag());
        Map<String, String> values = fetchValues(body);
        if (null == values) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("active".equals(key)) {
                    // Only the exact text "1" counts as active; "true", " 1" or an empty value all
                    // give false.
                    ack.setEnter("1".equals(value));
                }
            }
        }
        return ack;
    }
}
