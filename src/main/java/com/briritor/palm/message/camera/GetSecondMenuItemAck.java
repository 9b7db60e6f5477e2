/*
 * Holds the result of a second-level menu query: the setting codes on offer for one option item,
 * the current setting code, and the mode and item asked for. GetSecondMenuItemReq fills it.
 */
package com.briritor.palm.message.camera;

import java.util.BitSet;

public final class GetSecondMenuItemAck extends MessageAck {

    private BitSet settingItems;
    /**
     * Holds 0 until a setting is decoded.
     */
    private int setting;
    private int mode = 1;
    private int item = 1;


    GetSecondMenuItemAck(int tag) {
        super(tag);
    }


    public BitSet getSettingItems() {
        // Returns a copy, or null if the reply could not be decoded.
        return settingItems == null ? null : (BitSet) settingItems.clone();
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


    void setSettingItems(BitSet items) {
        settingItems = items;
    }


    void setSetting(int setting) {
        this.setting = setting;
    }


    void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Echoes the request's item, so a reply can be matched to the menu it belongs to.
     */
    void setItem(int item) {
        this.item = item;
    }

}
