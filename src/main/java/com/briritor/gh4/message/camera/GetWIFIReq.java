/*
 * Reads getwifi.cgi and maps each var it knows, compared in lower case, onto a GetWIFIAck. A body
 * without vars yields only a decoded error report.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public final class GetWIFIReq extends MessageReq {
    public GetWIFIReq() {
        addPathSegment("getwifi.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetWIFIAck ack = new GetWIFIAck(getTag());
        Map<String, String> values = fetchValues(body);
        if (null == values) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("enablewifi".equals(key)) {
                    // Only the exact text "1" enables; any other value, including "true", reads as
                    // disabled.
                    ack.setEnable("1".equals(value));
                } else if ("wifissid".equals(key)) {
                    ack.setSsid(value);
                } else if ("wifikey".equals(key)) {
                    ack.setKey(value);
                } else if ("secretmode".equals(key)) {
                    ack.setSecretMode(value);
                } else if ("links".equals(key)) {
                    // The empty check avoids a NumberFormatException on an empty "links". A
                    // non-numeric value still throws, and MessageReq turns that into a null
                    // result.
                    if (!value.isEmpty()) {
                        ack.setLinks(Integer.parseInt(value));
                    }
                }
            }
        }
        return ack;
    }
}
