/*
 * Acknowledgement of a Wi-Fi change, echoing the SSID and key the request sent, which may be null
 * despite the empty defaults.
 */
package com.briritor.gh4.message.camera;

public final class SetWIFIAck extends MessageAck {

    private String ssid = "";
    private String key = "";

    SetWIFIAck(int tag) {

        super(tag);
    }


    public String getSsid() {

        return ssid;
    }

    public String getKey() {

        return key;
    }

    void setSsid(String ssid) {

        this.ssid = ssid;
    }

    void setKey(String key) {

        this.key = key;
    }
}
