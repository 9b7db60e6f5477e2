/*
 * Parses upgrade progress, with the state in byte 0 and the device number in byte 1. Bytes 2 to 7
 * are unpacked into a progress entity.
 */
package com.briritor.gh4.message.gimbal;

import com.briritor.gh4.view.update.entity.UpdateCurrentProgressEntity;

/** 升级进度报文 */
public class UpdateMessage0x06 extends UpdateMessage {

    /**
     * Holds the entity from the last unpack; it stays null until getUpdateCurrentProgressEntity
     * runs on a non-empty payload.
     */
    private UpdateCurrentProgressEntity updateCurrentProgressEntity;

    public UpdateMessage0x06() {
        super(20);
        setMessageId(0x06);//设置报文ID
    }

    public UpdateMessage0x06(byte[] buf) {//报文构造函数
        super(buf);
    }

    /**获取云台的升级状态 */
    public int getState() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0;
    }

    /**获取设备编号 */
    public int getDeviceNumber() {
        return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(1) : 0;
    }

    /**
     * Builds a new entity on each call with a non-empty payload. On an empty one it returns the
     * previously built entity, or null if none was ever built.
     */
    public UpdateCurrentProgressEntity getUpdateCurrentProgressEntity() {
        if (payloadBuf.readableBytes() >= 1) {
            updateCurrentProgressEntity = new UpdateCurrentProgressEntity();
            short devType = payloadBuf.getUnsignedByte(2);
            short devModule = payloadBuf.getUnsignedByte(3);
            short progress = payloadBuf.getUnsignedByte(4);
            short status = payloadBuf.getUnsignedByte(5);
            // The result is a signed little-endian short, so bytes FF FF give -1, while the four
            // fields before it are unsigned bytes from 0 to 255.
            short devResult = payloadBuf.getShortLE(6);

            updateCurrentProgressEntity.setDevType(devType);
            updateCurrentProgressEntity.setDevModule(devModule);
            updateCurrentProgressEntity.setProgress(progress);
            updateCurrentProgressEntity.setStatus(status);
            updateCurrentProgressEntity.setResult(devResult);
        }
        return updateCurrentProgressEntity;
    }
}
