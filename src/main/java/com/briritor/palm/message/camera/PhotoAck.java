/*
 * Holds the result of a photo command: the type and start/stop flag echoed from the PhotoReq, plus
 * the report code.
 */
package com.briritor.palm.message.camera;

public final class PhotoAck extends MessageAck {

    private String type = PhotoReq.TYPE_NORMAL;
    private boolean start = true;


    PhotoAck(int tag) {
        super(tag);
    }


    public String getType() {
        return type;
    }


    public boolean isStart() {
        return start;
    }


    void setType(String type) {
        this.type = type;
    }


    void setStart(boolean start) {
        this.start = start;
    }

}
