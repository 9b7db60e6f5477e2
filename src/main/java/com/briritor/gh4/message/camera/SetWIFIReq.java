/*
 * Changes the camera's Wi-Fi name and password through setWIFI.cgi and maps the reply to a
 * SetWIFIAck that echoes both.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class SetWIFIReq extends MessageReq {

    private String ssid;
    private String key;

    public SetWIFIReq() {

        addPathSegment("setWIFI.cgi");
    }


    @Override
    public Request request() {

        // Each parameter is added only when set, so a request may change just the SSID, just the
        // key, or send neither.
        if (ssid != null) {
            getHttpUrlBuilder().addQueryParameter("-SSID", ssid);
        }
        if (key != null) {
            getHttpUrlBuilder().addQueryParameter("-PWD", key);
        }

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetWIFIAck ack = new SetWIFIAck(getTag());

        // Null fields are copied as they are, so the ack's getters can return null despite its
        // empty-string defaults.
        ack.setSsid(ssid);
        ack.setKey(key);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public String getSsid() {

        return ssid;
    }

    public String getKey() {

        return key;
    }

    public void setSsid(String ssid) {

        this.ssid = ssid;
    }

    public void setKey(String key) {

        this.key = key;
    }
}
