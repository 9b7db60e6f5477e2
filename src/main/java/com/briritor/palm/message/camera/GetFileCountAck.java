package com.briritor.palm.message.camera;

/**
 * 获取文件数量应答。
 *
 */
public final class GetFileCountAck extends MessageAck {

    private int count;

    /**
     * 构造获取文件数量应答。
     *
     * @param tag 事务标识
     */
    GetFileCountAck(int tag) {
        super(tag);
    }

    /**
     * 获取文件数量。
     *
     * @return 返回文件数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置文件数量。
     *
     * @param count 文件数量
     */
    void setCount(int count) {
        this.count = count;
    }

}
