/*
 * Queries the camera's Wi-Fi settings and copies each named reply value into a GetWIFIAck. Keys
 * are matched in lower case, and unknown keys are ignored. A reply with no named values is read as
 * an error report instead.
 */
package com.briritor.palm.message.camera;

import java.util.Map;
import java.util.Set;

public final class GetWIFIReq extends MessageReq {

    public GetWIFIReq() {
        addPathSegment("getwifi.cgi");
    }


    @Override
    protected MessageAck response(String body) {
        GetWIFIAck ack = new GetWIFIAck(getTag());
        Map<String, String> values = fetchValues(body);
        if (values == null) {
            int report = fetchReport(body);
            ack.setReport(report);
        } else {
            Set<Map.Entry<String, String>> entries = values.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey().toLowerCase();
                String value = entry.getValue();
                if ("enablewifi".equals(key)) {
                    // Only "1" enables; any other text leaves the flag false.
                    ack.setEnable("1".equals(value));
                } else if ("wifissid".equals(key)) {
                    ack.setSsid(value);
                } else if ("wifikey".equals(key)) {
                    ack.setKey(value);
                } else if ("secretmode".equals(key)) {
                    ack.setSecretMode(value);
                } else if ("links".equals(key)) {
                    // An empty value keeps links at 0, and a non-numeric value throws, which the
                    // base response(Response) turns into a null ack.
                    if (!value.isEmpty()) {
                        ack.setLinks(Integer.parseInt(value));
                    }
                }
            }
        }
        return ack;
    }

}
