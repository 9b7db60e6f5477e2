/*
 * Reads device attributes from getdeviceattr.cgi. The six recognised keys, matched
 * case-insensitively, are copied as raw strings into GetDeviceAttrAck, and other keys are ignored.
 * A body with no values sets the report from fetchReport.
 */
package com.briritor.palm.message.camera;

import java.util.Map;

/**
 * 获取设备参数请求。
 *
 */
public final class GetDeviceAttrReq extends MessageReq {

    /**
     * 构造获取设备参数请求。
     */
    public GetDeviceAttrReq() {
        addPathSegment("getdeviceattr.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetDeviceAttrAck ack = new GetDeviceAttrAck(getTag());
        Map<String, String> map = fetchValues(body);
        if (map == null) {
            ack.setReport(fetchReport(body));
        } else {
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey().toLowerCase();
                String val = e.getValue();
                if ("cameraversion".equals(key)) {
                    ack.setCameraVersion(val);
                } else if ("gimbalversion".equals(key)) {
                    ack.setGimbalVersion(val);
                } else if ("producttype".equals(key)) {
                    ack.setProductType(val);
                } else if ("serialnum".equals(key)) {
                    ack.setSerialNum(val);
                } else if ("batterytype".equals(key)) {
                    ack.setBatteryType(val);
                } else if ("capacity".equals(key)) {
                    // Capacity stays a string here, unlike the integer percent that
                    // GetBatteryCapacityReq parses from its own capacity key.
                    ack.setCapacity(val);
                }
            }
        }
        return ack;
    }

}
