/*
 * Marks or unmarks a file as a favourite through setfavorite.cgi by sending the file name and an
 * open or close command. Both values are then copied into a SetCollectedAck with the report code.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * <b>功能说明:设置文件是否收藏(特技功能)</b>
 */
public final class SetCollectedReq extends MessageReq {

    /**
     * An unset name stays empty and still goes out as "-name=".
     */
    private String name = "";// 文件名称
    private boolean collected;

    public SetCollectedReq() {
        addPathSegment("setfavorite.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-name", name);
        // A collected value of true sends "open", and false sends "close".
        getHttpUrlBuilder().addQueryParameter("-cmd", collected ? "open" : "close");
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SetCollectedAck ack = new SetCollectedAck(getTag());
        // The ack gets the values this object holds when the reply arrives; nothing is read back
        // from the camera.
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
