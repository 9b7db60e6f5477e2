/*
 * Deletes a lapse point through deletelapsepoint.cgi. The ack receives report 0 when isSuccess
 * accepts the body, else the code fetchReport extracts.
 */
package com.briritor.palm.message.camera;

/**
 * 删除航点请求。
 *
 */
public class DeleteLapsePointReq extends MessageReq {

    public DeleteLapsePointReq() {
        addPathSegment("deletelapsepoint.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        DeleteLapsePointAck ack = new DeleteLapsePointAck(getTag());
        if (isSuccess(body)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(body));
        }
        return ack;
    }

}
