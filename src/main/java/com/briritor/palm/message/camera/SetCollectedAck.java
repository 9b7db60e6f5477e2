/*
 * Result of a favourite toggle. It repeats the file name and the collected flag that the request
 * sent, and its setters are package-private, so only classes in this package fill it.
 */
package com.briritor.palm.message.camera;

/**
 * <b>功能说明:设置文件是否收藏(特技功能)</b>
 */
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
