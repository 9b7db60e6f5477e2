/*
 * Targets reset.cgi and adds no parameters of its own; the reply becomes a ResetAck whose report
 * is 0 on success.
 */
package com.briritor.gh4.message.camera;

public final class ResetReq extends MessageReq {
    public ResetReq() {

        addPathSegment("reset.cgi");
    }


    @Override
    protected MessageAck response(String data) {

        final ResetAck ack = new ResetAck(getTag());

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }
}
