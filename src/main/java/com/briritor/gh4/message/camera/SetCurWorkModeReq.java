/*
 * Switches the camera's work mode through setcurworkmode.cgi and maps the reply to a
 * SetCurWorkModeAck echoing the mode.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.WorkMode;

import okhttp3.Request;

public final class SetCurWorkModeReq extends MessageReq {

    private int mode = 1;

    public SetCurWorkModeReq() {

        addPathSegment("setcurworkmode.cgi");
    }

    @Override
    public Request request() {

        // WorkMode.toString renders the integer mode code, 1 by default, as the -workmode value.
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetCurWorkModeAck ack = new SetCurWorkModeAck(getTag());

        // The ack echoes the mode from this request, not any mode reported back in data.
        ack.setMode(mode);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public int getMode() {

        return mode;
    }

    public void setMode(int mode) {

        this.mode = mode;
    }
}
