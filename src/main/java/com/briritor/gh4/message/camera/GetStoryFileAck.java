/*
 * Holds the path of the last short recording found by GetStoryFileReq, or an empty string when the
 * reply had none.
 */
package com.briritor.gh4.message.camera;

public final class GetStoryFileAck extends MessageAck {
    private String file = "";

    GetStoryFileAck(int tag) {
        super(tag);
    }

    public String getFile() {
        return file;
    }

    void setFile(String file) {
        this.file = file;
    }
}
