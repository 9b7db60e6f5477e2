/*
 * Result of the card format request that SDCommandReq sends. It holds only the tag and the report.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:录像卡管理</b>
 */
public final class SDCommandAck extends MessageAck {

    SDCommandAck(int tag) {
        super(tag);
    }
}
