/*
 * Ack with a type string, "photo" by default, and a start flag, true by default; both change only
 * through its package-private setters.
 */
package com.briritor.gh4.message.camera;

public final class PhotoAck extends MessageAck {
    private String type = "photo";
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
