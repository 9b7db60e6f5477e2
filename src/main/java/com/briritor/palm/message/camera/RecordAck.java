/*
 * Holds the start/stop flag of a record command result, which defaults to true, plus the report
 * code.
 */
package com.briritor.palm.message.camera;

public final class RecordAck extends MessageAck {

    private boolean start = true;


    RecordAck(int tag) {
        super(tag);
    }


    public boolean isStart() {
        return start;
    }


    void setStart(boolean start) {
        this.start = start;
    }

}
