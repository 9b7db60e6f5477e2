/*
 * Holds the Wi-Fi settings read by GetWIFIReq: whether it is enabled, the SSID, the key, the
 * secret mode text and the links count. String fields start empty and links starts at 0, so a
 * reply that lacks a var leaves that default in place.
 */
package com.briritor.gh4.message.camera;

public final class GetWIFIAck extends MessageAck {
    private boolean enable;
    private String ssid = "";
    private String key = "";
    private String secretMode = "";
    /**
     * Parsed from "links"; stays 0 when the value is absent or empty.
     */
    private int links;

    GetWIFIAck(int tag) {
        super(tag);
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

    public int getLinks() {
        return links;
    }

    void setEnable(boolean enable) {
        this.enable = enable;
    }

    void setSsid(String ssid) {
        this.ssid = ssid;
    }

    void setKey(String key) {
        this.key = key;
    }

    void setSecretMode(String secretMode) {
        this.secretMode = secretMode;
    }

    void setLinks(int links) {
        this.links = links;
    }
}
