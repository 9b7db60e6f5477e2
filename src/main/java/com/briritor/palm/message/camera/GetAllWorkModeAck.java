package com.briritor.palm.message.camera;

import java.util.BitSet;

/**
 * 获取所有工作模式应答。
 *
 */
public final class GetAllWorkModeAck extends MessageAck {

    private BitSet photoModes;
    private BitSet videoModes;

    /**
     * 构造获取所有工作模式应答。
     *
     * @param tag 事务标识
     */
    GetAllWorkModeAck(int tag) {
        super(tag);
    }

    /**
     * 获取照片工作模式组。
     *
     * @return 返回照片工作模式组
     */
    public BitSet getPhotoModes() {
        return photoModes == null ? null : (BitSet) photoModes.clone();
    }

    /**
     * 获取视频工作模式组。
     *
     * @return 返回视频工作模式组
     */
    public BitSet getVideoModes() {
        return videoModes == null ? null : (BitSet) videoModes.clone();
    }

    /**
     * 设置照片工作模式组。
     *
     * @param modes 照片工作模式组
     */
    void setPhotoModes(BitSet modes) {
        // Stores the given set itself. The request builds a fresh set for each response.
        photoModes = modes;
    }

    /**
     * 设置视频工作模式组。
     *
     * @param modes 视频工作模式组
     */
    void setVideoModes(BitSet modes) {
        videoModes = modes;
    }

}
