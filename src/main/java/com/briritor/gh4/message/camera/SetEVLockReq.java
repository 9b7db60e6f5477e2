/*
 * Locks or unlocks EV through setevlock.cgi and maps the reply to a SetEVLockAck.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public class SetEVLockReq extends MessageReq {

    private boolean lock;

    public SetEVLockReq() {

        addPathSegment("setevlock.cgi");
    }

    @Override
    public Request request() {
        // lock starts false, so without setLock(true) the request sends UnLock.
        getHttpUrlBuilder().addQueryParameter("-Ev", lock ? "Lock" : "UnLock");

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        // The ack records only tag and report, not the lock flag sent.
        final SetEVLockAck ack = new SetEVLockAck(getTag());

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
