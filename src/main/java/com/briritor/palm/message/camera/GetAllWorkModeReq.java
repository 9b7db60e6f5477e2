/*
 * Asks getallworkmode.cgi for the photo and video work modes and turns each comma-separated list
 * into a BitSet of WorkMode numbers. A body without values takes the code from fetchReport. A body
 * with neither key takes report 6.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.WorkMode;

import java.util.BitSet;
import java.util.Map;

/**
 * 获取所有工作模式请求。
 *
 */
public final class GetAllWorkModeReq extends MessageReq {

    /**
     * 构造获取所有工作模式请求。
     */
    public GetAllWorkModeReq() {
        addPathSegment("getallworkmode.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetAllWorkModeAck ack = new GetAllWorkModeAck(getTag());
        Map<String, String> result = fetchValues(body);
        if (result == null) {
            ack.setReport(fetchReport(body));
            return ack;
        }
        String[] photoModes = null;
        String[] videoModes = null;
        for (Map.Entry<String, String> entry : result.entrySet()) {
            String key = entry.getKey().toLowerCase();
            if ("photo".equals(key)) {
                photoModes = entry.getValue().split(",");
                continue;
            }
            if ("video".equals(key)) {
                videoModes = entry.getValue().split(",");
            }
        }
        // Report 6 is set only when both keys are absent. A present but empty value still splits
        // into one empty string, so that list still gets a BitSet, possibly empty.
        if ((photoModes == null) && (videoModes == null)) {
            ack.setReport(6);
            return ack;
        }
        if (photoModes != null && photoModes.length > 0) {
            BitSet modes = new BitSet();
            for (String str : photoModes) {
                int mode = WorkMode.fromString(str);
                // Names that fromString maps to 0 are dropped. Each bit index is therefore the
                // mode number itself, and bit 0 stays clear.
                if (mode != 0) {
                    modes.set(mode);
                }
            }
            ack.setPhotoModes(modes);
        }
        if (videoModes != null && videoModes.length > 0) {
            BitSet modes = new BitSet();
            for (String str : videoModes) {
                int mode = WorkMode.fromString(str);
                if (mode != 0) {
                    modes.set(mode);
                }
            }
            ack.setVideoModes(modes);
        }
        return ack;
    }

}
