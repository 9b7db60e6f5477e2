/*
 * Holds the result of GetPrimaryMenuItemReq: which option items the camera reported, the decoded
 * setting for each, and the work mode the request asked about.
 */
package com.briritor.gh4.message.camera;

import android.util.SparseIntArray;

import java.util.BitSet;

public final class GetPrimaryMenuItemAck extends MessageAck {
    /**
     * Holds one bit per option item whose value decoded; the bit index is the item constant.
     */
    private BitSet optionItems;
    private SparseIntArray settings;
    private int mode = 1;

    GetPrimaryMenuItemAck(int tag) {
        super(tag);
    }

    public BitSet getOptionItems() {
        // Callers get a copy, so they cannot change the ack's own set.
        return (null == optionItems) ? null : (BitSet) optionItems.clone();
    }

    public int getSetting(int item) {
        // Returns 0 both when nothing was stored and when the item is absent, since
        // SparseIntArray.get defaults to 0.
        return (null == settings) ? 0 : settings.get(item);
    }

    public SparseIntArray getSettings() {
        return (null == settings) ? null : settings.clone();
    }

    public int getMode() {
        return mode;
    }

    void setOptionItems(BitSet optionItems) {
        this.optionItems = optionItems;
    }

    void setSetting(int item, int value) {
        // The map is created on the first stored setting, so getSettings() stays null until then.
        if (null == settings) {
            settings = new SparseIntArray();
        }
        settings.put(item, value);
    }

    void setMode(int mode) {
        this.mode = mode;
    }
}
