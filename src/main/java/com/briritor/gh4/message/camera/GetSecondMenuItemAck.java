/*
 * Result of GetSecondMenuItemReq for one menu item: the set of values it may take, its current
 * value, and the mode and item the request named.
 */
package com.briritor.gh4.message.camera;

import java.util.BitSet;

public final class GetSecondMenuItemAck extends MessageAck {
    /**
     * Each decoded candidate value sets its own bit; values equal to the item class's UNKNOWN are
     * left out.
     */
    private BitSet settingItems;
    private int setting;
    private int mode = 1;
    /**
     * The default of 1 matches GetSecondMenuItemReq's default.
     */
    private int item = 1;

    GetSecondMenuItemAck(int tag) {
        super(tag);
    }

    public BitSet getSettingItems() {
        // Returns a copy, or null when decoding never got as far as storing the set.
        return (null == settingItems) ? null : (BitSet) settingItems.clone();
    }

    public int getSetting() {
        return setting;
    }

    public int getMode() {
        return mode;
    }

    public int getItem() {
        return item;
    }

    void setSettingItems(BitSet settingItems) {
        this.settingItems = settingItems;
    }

    void setSetting(int setting) {
        this.setting = setting;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    void setItem(int item) {
        this.item = item;
    }
}
