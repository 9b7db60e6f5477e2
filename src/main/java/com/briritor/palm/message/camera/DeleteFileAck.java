package com.briritor.palm.message.camera;

/**
 * 删除文件应答。
 *
 */
public final class DeleteFileAck extends MessageAck {

    private String name = "";

    /**
     * 构造删除文件应答。
     *
     * @param tag 事务标识
     */
    DeleteFileAck(int tag) {
        super(tag);
    }

    /**
     * 获取文件名称。
     *
     * @return 返回文件名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置文件名称。
     *
     * @param name 文件名称
     */
    void setName(String name) {
        this.name = name;
    }

}
