/*
 * Marks or unmarks an item by name through setfavorite.cgi and answers with a SetCollectedAck. Set
 * name and collected before request(); they become -name and -cmd, and response() copies them into
 * the ack.
 */
package com.briritor.gh4.message.camera;

import okhttp3.Request;

public final class SetCollectedReq extends MessageReq {

    /**
     * Starts empty, so an unset name is sent as an empty -name value.
     */
    private String name = "";
    private boolean collected;

    public SetCollectedReq() {

        addPathSegment("setfavorite.cgi");
    }

    @Override
    public Request request() {

        getHttpUrlBuilder().addQueryParameter("-name", name);
        // true sends open and false sends close, so the default false asks for close.
        getHttpUrlBuilder().addQueryParameter("-cmd", collected ? "open" : "close");

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetCollectedAck ack = new SetCollectedAck(getTag());

        ack.setName(name);
        ack.setCollected(collected);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(data));
        }

        return ack;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public boolean isCollected() {

        return collected;
    }

    public void setCollected(boolean collected) {

        this.collected = collected;
    }
}
