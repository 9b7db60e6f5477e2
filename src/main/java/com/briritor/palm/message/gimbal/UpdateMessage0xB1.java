/*
 * Exchanges version information for updates: the no-argument constructor writes a fixed app
 * version record into payload bytes 1 to 7 of a 28-byte frame, and setType puts the firmware type
 * at byte 0. Received frames are read with a different layout: type at 0, model at 1, hardware and
 * software baselines as unsigned little-endian shorts at 4 and 6, and a text description from
 * offset 24. Each accessor checks the readable length first and falls back to a default instead of
 * throwing.
 */
package com.briritor.palm.message.gimbal;

import java.nio.charset.StandardCharsets;

public final class UpdateMessage0xB1 extends UpdateMessage {
    public UpdateMessage0xB1() {
        super(0x1C);
        setMessageId(0xB1);
        setAppMainVer(0);//主版本号
        setAppSubVer(0);//次版本号
        setAppPatchVer(0);//补丁版本
        setAppProjectID(1);//工程ID
        setAppCompability(0xFF);//兼容性,0：不兼容，0xFF:兼容全部，其他参照每个固件兼容.xml说明
        setAppPlatform(0x02);//系统，0：空，1：android 2：ios 3：qt_mac 4：qt_win
        // setType is not called here, so byte 0 holds whatever the parent constructors left there
        // until the caller sets it.
        setAppType(0);
    }

    public UpdateMessage0xB1(byte[] buffer) {
        super(buffer);
    }

    /**
     * 固件类型
     * 0x01   底座固件绑定
     * 0x02   底座升级
     * 0x03   云台升级
     * 0x04   DSP0升级
     * 0x05   DSP1升级
     * 0x06   DSP2升级
     * 0x07   DM6467T升级
     * 0x08   MCPU软件升级
     * 0xFF   app升级信息
     */
    public void setType(int type){
        if (payloadBuf.readableBytes() >= (1)) {
            payloadBuf.setByte(0, type);
        }
    }

    /**
     * app主版本号
     */
    public void setAppMainVer(int appMainVer){
        // Each setter needs the readable length to reach its own offset plus one, e.g. 2 bytes for
        // offset 1, and otherwise drops the value silently.
        if(payloadBuf.readableBytes() >= 2){
            payloadBuf.setByte(1,appMainVer);
        }
    }

    /**
     * app次版本号
     */
    public void setAppSubVer(int appSubVer){
        if(payloadBuf.readableBytes() >= 3){
            payloadBuf.setByte(2,appSubVer);
        }
    }

    /**
     * app补丁版本号
     */
    public void setAppPatchVer(int appPatchVer){
        if(payloadBuf.readableBytes() >= 4){
            payloadBuf.setByte(3,appPatchVer);
        }
    }

    /**
     * app工程ID
     */
    public void setAppProjectID(int appProjectID){
        if(payloadBuf.readableBytes() >= 5){
            payloadBuf.setByte(4,appProjectID);
        }
    }

    /**
     * app兼容性
     */
    public void setAppCompability(int appCompability){
        if(payloadBuf.readableBytes() >= 6){
            payloadBuf.setByte(5,appCompability);
        }
    }

    /**
     * app平台
     * 0：空
     * 1：android
     * 2：ios
     * 3：qt_mac
     * 4：qt_win
     */
    public void setAppPlatform(int appPlatform){
        if(payloadBuf.readableBytes() >= 7){
            payloadBuf.setByte(6,appPlatform);
        }
    }

    /**
     * 预留
     */
    public void setAppType(int appType){
        if(payloadBuf.readableBytes() >= 8){
            payloadBuf.setByte(7,appType);
        }
    }
    /**
     * 0x01   底座固件绑定
     * 0x02   底座升级
     * 0x03   云台升级
     * 0x04   DSP0升级
     * 0x05   DSP1升级
     * 0x06   DSP2升级
     * 0x07   DM6467T升级
     * 0x08   MCPU软件升级
     * 0xFF   app升级信息
     * 获取固件类型
     */
    public int getType() {
        if (payloadBuf.readableBytes() >= (1)) {
            return payloadBuf.getUnsignedByte(0);
        }
        // An empty payload yields 0xFF, the entry the type table gives to app information, so a
        // missing type reads as that entry.
        return 0xff;
    }

    /**
     * 获取mcu型号
     */
    public int getModel(){
        if (payloadBuf.readableBytes() >= 2) {
            // Offset 1 is the same byte setAppMainVer writes; here it is read as the model.
            return payloadBuf.getUnsignedByte(1);
        }
        return 0;
    }

    /**
     * 获取硬件基线 v4s0硬件系列号
     */
    public int getHardwareVer(){
        if(payloadBuf.readableBytes() >= 6){
            // Bytes 2 and 3 are skipped; 6 readable bytes are needed, and bytes 0x10 0x02 give
            // 0x0210, which is 528.
            return payloadBuf.getUnsignedShortLE(4);
        }
        return 0;
    }

    /**
     * 获取软件基线 默认0x00 区分M100和S1000 S1000:0x01,M100:0x02
     */
    public int getSoftwareVer(){
        if(payloadBuf.readableBytes() >= 8){
            return payloadBuf.getUnsignedShortLE(6);
        }
        return 0;
    }

    /**
     * v4s0 获取软件版本描述
     */
    public String getSoftwareVerDesc(){
        // Everything from offset 24 to the end is copied; a payload of exactly 24 bytes gives a
        // zero-length array and an empty string.
        int length = payloadBuf.readableBytes()-24;
        if(length >= 0) {
            byte[] bytes = new byte[length];
            payloadBuf.getBytes(24,bytes);
            int len = 0;
            // The text ends at the first zero byte, so padding after it is dropped, e.g. the bytes
            // 'V', '1', 0, 0 yield V1.
            for(int i = 0;i < length;i++){
                if(bytes[i]==0){
                    break;
                }
                len++;
            }
            return new String(bytes,0,len, StandardCharsets.UTF_8);
        }
        // Returns an empty string, not null, when the payload is shorter than 24 bytes.
        return "";
    }
}
