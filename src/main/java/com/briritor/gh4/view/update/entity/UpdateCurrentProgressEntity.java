package com.briritor.gh4.view.update.entity;

/**
 * Progress of one firmware module during installation, from the 0x06 push: firmware type, model,
 * progress 0..100, status and result.
 */
public class UpdateCurrentProgressEntity {

    private short devType;
    private short devModule;
    private short progress;
    private short status;
    private short result;

    public short getDevType() {
        return devType;
    }

    public void setDevType(short devType) {
        this.devType = devType;
    }

    public short getDevModule() {
        return devModule;
    }

    public void setDevModule(short devModule) {
        this.devModule = devModule;
    }

    public short getProgress() {
        return progress;
    }

    public void setProgress(short progress) {
        this.progress = progress;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public void setResult(short result) {
        this.result = result;
    }
}
