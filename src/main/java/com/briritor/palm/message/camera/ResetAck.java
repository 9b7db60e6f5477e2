/*
 * Result of a camera reset. It carries only the tag and the report.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:重启相机</b>
 */
public final class ResetAck extends MessageAck {

    ResetAck(int tag) {
        super(tag);
    }
}
