package com.briritor.palm.message.camera;

/**
 * 获取文件信息应答。
 *
 */
public final class GetFileInfoAck extends MessageAck {

    private String name = "";
    /**
     * size, time and create default to 0 and collected to false when the response omits them.
     */
    private long size;
    private String path = "";
    private long time;
    private long create;
    private boolean collected;

    /**
     * 构造获取文件信息应答。
     *
     * @param tag 事务标识
     */
    GetFileInfoAck(int tag) {
        super(tag);
    }

    /**
     * 获取文件名。
     *
     * @return 返回文件名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取文件大小。
     *
     * @return 返回文件大小
     */
    public long getSize() {
        return size;
    }

    /**
     * 获取文件路径。
     *
     * @return 返回文件路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取文件时间。
     *
     * @return 返回文件时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 获取文件创建时间。
     *
     * @return 返回文件创建时间
     */
    public long getCreate() {
        return create;
    }

    /**
     * 文件是否被收藏。
     *
     * @return 如果文件被收藏，则返回 true；否则返回 false
     */
    public boolean isCollected() {
        return collected;
    }

    /**
     * 设置文件名。
     *
     * @param name 文件名
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * 设置文件大小。
     *
     * @param size 文件大小
     */
    void setSize(long size) {
        this.size = size;
    }

    /**
     * 设置文件路径。
     *
     * @param path 文件路径
     */
    void setPath(String path) {
        this.path = path;
    }

    /**
     * 设置文件时间。
     *
     * @param time 文件时间
     */
    void setTime(long time) {
        this.time = time;
    }

    /**
     * 设置文件创建时间。
     *
     * @param create 文件创建时间
     */
    void setCreate(long create) {
        this.create = create;
    }

    /**
     * 设置文件是否被收藏。
     *
     * @param collected 文件是否被收藏
     */
    void setCollected(boolean collected) {
        this.collected = collected;
    }

}
