/*
 * Holds the SD card state, free space, total space and partition count parsed by GetSDStatusReq.
 * Each number stays 0 when the reply leaves it out or empty.
 */
package com.briritor.palm.message.camera;

public final class GetSDStatusAck extends MessageAck {

    private int state;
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
