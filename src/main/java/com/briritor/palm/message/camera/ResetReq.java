/*
 * Targets reset.cgi through the inherited request(). The reply becomes a ResetAck whose report is
 * 0 on success, or fetchReport's code otherwise.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:重启相机</b>
 */
public final class ResetReq extends MessageReq {

    public ResetReq() {
        addPathSegment("reset.cgi");
    }

    @Override
    protected MessageAck response(String data) {
        ResetAck ack = new ResetAck(getTag());
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }
}
