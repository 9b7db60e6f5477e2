/*
 * Holds the file path from the last short recording, or "" if none was found in the reply.
 */
package com.briritor.palm.message.camera;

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
