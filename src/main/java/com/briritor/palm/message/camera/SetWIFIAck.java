/*
 * Result of a WiFi change. It repeats the enable flag, SSID, key and security mode that the
 * request held. The strings start empty, but SetWIFIReq passes its own fields, which are null when
 * never set, so these getters may return null.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:设置WIFI状态</b>
 */
public final class SetWIFIAck extends MessageAck {

    private boolean enable;
    private String ssid = "";
    private String key = "";
    private String secretMode = "";

    SetWIFIAck(int tag) {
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
}
