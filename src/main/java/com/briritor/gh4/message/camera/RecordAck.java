/*
 * Acknowledgement of a record command, echoing whether it asked to start or stop recording.
 */
package com.briritor.gh4.message.camera;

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
