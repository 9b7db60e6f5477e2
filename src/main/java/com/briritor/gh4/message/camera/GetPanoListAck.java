/*
 * Reply listing panorama piece file names; files starts as an empty array, so before any setFiles
 * getFiles gives a non-null value.
 */
package com.briritor.gh4.message.camera;

/**
 * 获取全景分片列表应答。
 *
 */
public final class GetPanoListAck extends MessageAck {

    private String[] files = new String[]{};

    /**
     * 构造获取全景分片列表应答。
     *
     * @param tag 事务标识
     */
    GetPanoListAck(int tag) {
        super(tag);
    }

    public String[] getFiles() {
        return files;
    }

    void setFiles(String[] files) {
        this.files = files;
    }

}
