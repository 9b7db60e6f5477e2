package com.briritor.palm.message.camera;

/**
 * 获取文件列表应答。
 *
 */
public final class GetFileListAck extends MessageAck {

    private int start;
    private int end;
    /**
     * Starts as an empty array, not null, so callers can iterate without a check.
     */
    private String[] files = new String[]{};

    /**
     * 构造获取文件列表应答。
     *
     * @param tag 事务标识
     */
    GetFileListAck(int tag) {
        super(tag);
    }

    /**
     * 获取文件列表。
     *
     * @return 返回文件列表
     */
    public String[] getFiles() {
        return files;
    }

    /**
     * 获取起始索引。
     *
     * @return 返回起始索引
     */
    public int getStart() {
        return start;
    }

    /**
     * 获取结束索引。
     *
     * @return 返回结束索引
     */
    public int getEnd() {
        return end;
    }

    /**
     * 设置文件列表。
     *
     * @param files 文件列表
     */
    void setFiles(String[] files) {
        this.files = files;
    }

    /**
     * 设置起始索引。
     *
     * @param start 起始索引
     */
    void setStart(int start) {
        this.start = start;
    }

    /**
     * 设置结束索引。
     *
     * @param end 结束索引
     */
    void setEnd(int end) {
        this.end = end;
    }

}
