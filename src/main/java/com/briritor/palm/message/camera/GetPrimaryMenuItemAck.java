/*
 * Holds the result of a primary-menu query: which option items the camera offers, the current
 * setting code for each, and the work mode that was asked for. GetPrimaryMenuItemReq fills it
 * through the package-private setters.
 */
package com.briritor.palm.message.camera;

import android.util.SparseIntArray;

import java.util.BitSet;

public final class GetPrimaryMenuItemAck extends MessageAck {

    private BitSet optionItems;
    private SparseIntArray settings;
    private int mode = 1;


    GetPrimaryMenuItemAck(int tag) {
        super(tag);
    }


    public BitSet getOptionItems() {
        // Returns a copy, so callers cannot change the set held by the ack.
        return optionItems == null ? null : (BitSet) optionItems.clone();
    }


    public int getSetting(int item) {
        // Returns 0 when no setting was stored, both when no setting has been stored at all and
        // when this item has none.
        return settings == null ? 0 : settings.get(item);
    }


    public SparseIntArray getSettings() {
        return settings == null ? null : settings.clone();
    }


    public int getMode() {
        return mode;
    }


    void setOptionItems(BitSet optionItems) {
        // Stores the given set itself, with no copy.
        this.optionItems = optionItems;
    }


    void setSetting(int item, int value) {
        if (settings == null) {
            settings = new SparseIntArray();
        }
        settings.put(item, value);
    }


    void setMode(int mode) {
        this.mode = mode;
    }

}
