/*
 * Requests deletion of all files through deleteallfiles.cgi. The ack gets report 0 when isSuccess
 * accepts the body, and otherwise the code that fetchReport extracts.
 */
package com.briritor.palm.message.camera;

/**
 * 删除所有文件请求。
 *
 */
public final class DeleteAllFilesReq extends MessageReq {

    /**
     * 构造删除所有文件请求。
     */
    public DeleteAllFilesReq() {
        addPathSegment("deleteallfiles.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        DeleteAllFilesAck ack = new DeleteAllFilesAck(getTag());
        if (isSuccess(body)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(body));
        }
        return ack;
    }

}
