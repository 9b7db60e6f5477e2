/*
 * A Serializable data holder that describes an app version. It carries download and open URLs, a
 * package name, an integer version and a FirmwareContenti18N content object. It has only plain
 * getters and setters with no checks, so unset strings and objects stay null and the version stays
 * 0.
 */
package com.briritor.support.network.okhttp.entity;

import java.io.Serializable;

public class ApkVersionEntity implements Serializable{
    private String downUrl;
    /**
     * When non-null, this field is serialized with the entity, so its type must also be
     * Serializable or Java serialization fails.
     */
    private FirmwareContenti18N fwContenti18N;
    /**
     * An int rather than a String, so it defaults to 0 when never set.
     */
    private int newVersion;
    private String openUrl;
    private String pkgName;

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public FirmwareContenti18N getFwContenti18N() {
        return this.fwContenti18N;
    }

    public void setFwContenti18N(FirmwareContenti18N fwContenti18N) {
        this.fwContenti18N = fwContenti18N;
    }

    public int getNewVersion() {
        return this.newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getOpenUrl() {
        return this.openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
