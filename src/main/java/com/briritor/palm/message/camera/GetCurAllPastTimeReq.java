/*
 * Fetches the past and actual times for one work mode from getcurallpasttime.cgi. When request()
 * builds the URL, WorkMode.toString turns the mode from setMode into the -workmode parameter. The
 * reply's pasttime and actualtime values are parsed as longs into GetCurAllPastTimeAck.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.WorkMode;

import java.util.Map;

import okhttp3.Request;

/**
 * 获取当前所有过去时间请求。
 *
 */
public class GetCurAllPastTimeReq extends MessageReq {

    /**
     * Work mode 1 is used unless setMode is called before request().
     */
    private int mode = 1;

    /**
     * 构造获取当前所有过去时间请求。
     */
    public GetCurAllPastTimeReq() {
        addPathSegment("getcurallpasttime.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String body) {
        GetCurAllPastTimeAck ack = new GetCurAllPastTimeAck(getTag());
        Map<String, String> map = fetchValues(body);
        if (map == null) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey().toLowerCase();
                String val = e.getValue();
                if ("pasttime".equals(key)) {
                    // Each time stays 0 when its value is empty or its key is absent, and unlike
                    // GetCurAllInfoReq no report is set for that case.
                    if (!val.isEmpty()) {
                        ack.setPastTime(Long.parseLong(val));
                    }
                } else if ("actualtime".equals(key)) {
                    if (!val.isEmpty()) {
                        ack.setActualTime(Long.parseLong(val));
                    }
                }
            }
        }
        return ack;
    }

    /**
     * 获取工作模式。
     *
     * @return 返回工作模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置工作模式。
     *
     * @param mode 工作模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
