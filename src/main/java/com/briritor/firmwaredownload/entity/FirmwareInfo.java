package com.briritor.firmwaredownload.entity;

import java.io.Serializable;

/**
 * One firmware module of an update package: which device part it is for (type and model), its
 * file in the firmware directory, the version it installs and, after the update, its result
 * ("0" success, "1" failure).
 */
public class FirmwareInfo implements Serializable {
    private byte modelId;
    private byte typeId;
    private byte fwType;
    private String sysName;
    private short softwareVer;
    private String updateResult;

    public byte getModelId() {
        return modelId;
    }

    public void setModelId(byte modelId) {
        this.modelId = modelId;
    }

    public byte getTypeId() {
        return typeId;
    }

    public void setTypeId(byte typeId) {
        this.typeId = typeId;
    }

    public byte getFwType() {
        return fwType;
    }

    public void setFwType(byte fwType) {
        this.fwType = fwType;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public short getSoftwareVer() {
        return softwareVer;
    }

    public void setSoftwareVer(short softwareVer) {
        this.softwareVer = softwareVer;
    }

    public String getUpdateResult() {
        return updateResult;
    }

    public void setUpdateResult(String updateResult) {
        this.updateResult = updateResult;
    }
}
