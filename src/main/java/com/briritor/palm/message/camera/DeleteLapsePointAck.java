/*
 * Reply to a lapse point deletion; it adds no members to MessageAck.
 */
package com.briritor.palm.message.camera;

/**
 * 删除航点应答。
 *
 */
public class DeleteLapsePointAck extends MessageAck {

    DeleteLapsePointAck(int tag) {
        super(tag);
    }

}
