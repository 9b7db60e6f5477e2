/*
 * Carries the SD card status read by GetSDStatusReq: the card state, free and total space, and the
 * partition count.
 */
package com.briritor.gh4.message.camera;

public final class GetSDStatusAck extends MessageAck {
    /**
     * Decoded by SDCardState.fromString from the "sdstatus" value.
     */
    private int state;
    /**
     * Stays 0 when the reply omits the value or leaves it empty; the same holds for totalSpace and
     * partitionNum.
     */
    private long freeSpace;
    private long totalSpace;
    private int partitionNum;

    GetSDStatusAck(int tag) {
        super(tag);
    }

    public int getState() {
        return state;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public int getPartitionNum() {
        return partitionNum;
    }

    void setState(int state) {
        this.state = state;
    }

    void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }
}
