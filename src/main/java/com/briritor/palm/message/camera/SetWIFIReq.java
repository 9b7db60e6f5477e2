/*
 * Changes the camera's WiFi through setwifi.cgi. The enable flag is always sent, as 1 or 0, while
 * the SSID, key and security mode are added only when they are not null. The reply becomes a
 * SetWIFIAck that repeats all four values with the report code.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * <b>功能说明:设置WIFI</b>
 */
public final class SetWIFIReq extends MessageReq {

    private boolean enable;
    /**
     * Unlike the ack's fields, these start as null, and a null value leaves its parameter out of
     * the query.
     */
    private String ssid;
    private String key;
    private String secretMode;

    public SetWIFIReq() {
        addPathSegment("setwifi.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-enablewifi", enable ? "1" : "0");
        // Because nulls are skipped, a request where nothing but enable is set, as false, goes out
        // with only "-enablewifi=0".
        if (ssid != null) getHttpUrlBuilder().addQueryParameter("-wifissid", ssid);
        if (key != null) getHttpUrlBuilder().addQueryParameter("-wifikey", key);
        if (secretMode != null) getHttpUrlBuilder().addQueryParameter("-secretmode", secretMode);
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SetWIFIAck ack = new SetWIFIAck(getTag());
        // Values are copied as held, nulls included.
        ack.setEnable(enable);
        ack.setSsid(ssid);
        ack.setKey(key);
        ack.setSecretMode(secretMode);
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getSsid() {
        return ssid;
    }

    public String getKey() {
        return key;
    }

    public String getSecretMode() {
        return secretMode;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecretMode(String secretMode) {
        this.secretMode = secretMode;
    }
}
