/*
 * Asks getcurworkmode.cgi for the active work mode and stores the number WorkMode.fromString gives
 * for the workmode value. A body with no values takes the code from fetchReport. A missing, empty
 * or unrecognised mode sets report 6.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.WorkMode;

import java.util.Map;

/**
 * 获取当前工作模式请求。
 *
 */
public final class GetCurWorkModeReq extends MessageReq {

    /**
     * 构造获取当前工作模式请求。
     */
    public GetCurWorkModeReq() {
        addPathSegment("getcurworkmode.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetCurWorkModeAck ack = new GetCurWorkModeAck(getTag());
        Map<String, String> result = fetchValues(body);
        if (result == null) {
            ack.setReport(fetchReport(body));
            return ack;
        }
        String value = null;
        for (Map.Entry<String, String> entry : result.entrySet()) {
            String key = entry.getKey().toLowerCase();
            if ("workmode".equals(key)) {
                value = entry.getValue();
            }
        }
        if ((value == null) || value.isEmpty()) {
            ack.setReport(6);
            return ack;
        }
        int mode = WorkMode.fromString(value);
        // A result of 0 counts as unrecognised. The ack then keeps its default mode 1, so callers
        // must check the report before trusting the mode.
        if (mode == 0) {
            ack.setReport(6);
            return ack;
        }
        ack.setMode(mode);
        return ack;
    }

}
