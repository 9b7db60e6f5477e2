/*
 * Decodes an update status report: byte 0 is the state, byte 1 the firmware count, and bytes 2 to
 * 7 a progress record that is copied into an UpdateCurrentProgressEntity.
 */
package com.briritor.palm.message.gimbal;

import com.briritor.palm.view.update.entity.UpdateCurrentProgressEntity;

public class UpdateMessage0x06 extends UpdateMessage {

    private UpdateCurrentProgressEntity updateCurrentProgressEntity;

    public UpdateMessage0x06() {
        super(0x14);
        setMessageId(0x06);
    }

    public UpdateMessage0x06(byte[] buffer) {
        super(buffer);
    }

    /**
     * 升级状态
     */
    public int getState() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }

        return 0;
    }

    /**
     * 固件个数
     */
    public int getDeviceNumber() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(1);
        }

        return 0;
    }

    /**
     * 当前升级进度
     */
    public UpdateCurrentProgressEntity getUpdateCurrentProgressEntity(){
        if(payloadBuf.readableBytes()>= 1){
            // A fresh entity is built on each call and also kept in the field, so objects returned
            // by earlier calls are not changed later.
            updateCurrentProgressEntity = new UpdateCurrentProgressEntity();
            short type = payloadBuf.getUnsignedByte(2);
            short module = payloadBuf.getUnsignedByte(3);
            short progress = payloadBuf.getUnsignedByte(4);
            short status = payloadBuf.getUnsignedByte(5);
            // Result is read as a signed little-endian 16-bit value, unlike the unsigned single
            // bytes before it, so bytes 0xFF 0xFF come back as -1.
            short result = payloadBuf.getShortLE(6);
            updateCurrentProgressEntity.setDevType(type);
            updateCurrentProgressEntity.setDevModule(module);
            updateCurrentProgressEntity.setProgress(progress);
            updateCurrentProgressEntity.setStatus(status);
            updateCurrentProgressEntity.setResult(result);
        }

        // With an empty payload nothing is built and the field's earlier value is returned, which
        // is null if no earlier call built one.
        return  updateCurrentProgressEntity;
    }
}
