package com.briritor.palm.message.camera;

/**
 * 删除所有文件应答。
 *
 */
public final class DeleteAllFilesAck extends MessageAck {

    /**
     * 构造删除所有文件应答。
     *
     * @param tag 事务标识
     */
    DeleteAllFilesAck(int tag) {
        super(tag);
    }

}
