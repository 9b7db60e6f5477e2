/*
 * Acknowledgement of a setfavorite.cgi call, echoing the name and collected flag the request sent;
 * the name starts empty rather than null.
 */
package com.briritor.gh4.message.camera;

public final class SetCollectedAck extends MessageAck {

    private String name = "";
    private boolean collected;

    SetCollectedAck(int tag) {

        super(tag);
    }

    public String getName() {

        return name;
    }

    public boolean isCollected() {

        return collected;
    }

    void setName(String name) {

        this.name = name;
    }

    void setCollected(boolean collected) {

        this.collected = collected;
    }
}
