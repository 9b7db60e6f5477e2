/*
 * Serializable bean that holds a firmware's type, model and logical version, with getters, setters
 * and a debug string.
 */
package com.briritor.firmwaredownload.entity;

import java.io.Serializable;

public class LocalFirmwareEntity implements Serializable {
    private int type;
    private int model;
    private long logicVersion;

    public LocalFirmwareEntity(){

    }

    /**
     * Sets all three fields at once; the no-argument form leaves them at zero until the setters
     * are called.
     */
    public LocalFirmwareEntity(int type, int model, long logicVersion){
        this.type=type;
        this.model=model;
        this.logicVersion=logicVersion;
    }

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
     * The label is LocalFwEntity rather than the class name, so searches in logs need that prefix.
     */
    @Override
    public String toString() {
        return "LocalFwEntity{" +
                "type=" + type +
                ", model=" + model +
                ", logicVersion=" + logicVersion +
                '}';
    }
}
