/*
 * Holds one firmware entry as a mutable Serializable bean. It has a getter and setter for each
 * field. No logic lives here; the meaning of the codes is given by the field comments.
 */
package com.briritor.support.network.okhttp.entity;

import java.io.Serializable;

/**
 * One firmware file of the web API's firmware list. downResult is set locally: "0" downloaded,
 * "1" failed.
 */
public class UpFirewareDto implements Serializable {
    /**
     * 3 gimbal, 4 camera
     */
    private int type;
    /**
     * 7 GH3; 8 GH4; 9 GH4 PRO gimbal; 10 GH4 PRO camera
     */
    private int model;
    /**
     * Kept as a long alongside startVersion and endVersion.
     */
    private long logicVersion;
    /**
     * "0" normal, "1" any other version, "2" forced
     */
    private String forceSign;
    /**
     * Inclusive window of device versions this file applies to; 0 means none.
     */
    private long startVersion;
    /**
     * Upper bound of the inclusive window that startVersion describes.
     */
    private long endVersion;
    private String sysName;
    private String fileUrl;
    /**
     * MD5 hex of the file.
     */
    private String fileEncode;
    private long fileSize;
    private String updateContent;
    /**
     * Null until a download has been tried; after that, one of the two codes in the class comment.
     */
    private String downResult;

    /**
     * 3 or 4, as listed on the field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public long getLogicVersion() {
        return logicVersion;
    }

    public void setLogicVersion(long logicVersion) {
        this.logicVersion = logicVersion;
    }

    /**
     * The code is text, so callers compare it with "0", "1" or "2", not with ints.
     */
    public String getForceSign() {
        return forceSign;
    }

    public void setForceSign(String forceSign) {
        this.forceSign = forceSign;
    }

    public long getStartVersion() {
        return startVersion;
    }

    public void setStartVersion(long startVersion) {
        this.startVersion = startVersion;
    }

    public long getEndVersion() {
        return endVersion;
    }

    public void setEndVersion(long endVersion) {
        this.endVersion = endVersion;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * The expected MD5 hex, for checking a downloaded file against.
     */
    public String getFileEncode() {
        return fileEncode;
    }

    public void setFileEncode(String fileEncode) {
        this.fileEncode = fileEncode;
    }

    /**
     * A long, so sizes above the int range are kept whole.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownResult() {
        return downResult;
    }

    /**
     * Set by the app after a download attempt.
     */
    public void setDownResult(String downResult) {
        this.downResult = downResult;
    }
}
