/*
 * Result of setting the camera clock. It carries only the tag and the report.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:设置相机系统时间</b>
 */
public final class SetSystimeAck extends MessageAck {

    SetSystimeAck(int tag) {
        super(tag);
    }
}
