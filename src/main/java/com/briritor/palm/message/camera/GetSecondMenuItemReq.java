/*
 * Asks for the choices of one option item in one work mode and decodes them into a
 * GetSecondMenuItemAck. The reply gives a comma list "item" of choices and a single "value" for
 * the current choice. Both are decoded by the static fromString of the class OptionItem returns
 * for the requested item. That class's UNKNOWN constant filters out choices it cannot read.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.constant.camera.WorkMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public final class GetSecondMenuItemReq extends MessageReq {

    private int mode = 1;
    /**
     * Sent as the "-name" parameter after OptionItem.toString converts it to text.
     */
    private int item = 1;


    public GetSecondMenuItemReq() {
        addPathSegment("getsecondmenuitem.cgi");
    }


    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        getHttpUrlBuilder().addQueryParameter("-name", OptionItem.toString(item));
        return new Request.Builder().url(getHttpUrl()).build();
    }


    @Override
    protected MessageAck response(String body) {
        GetSecondMenuItemAck ack = new GetSecondMenuItemAck(getTag());
        // Mode and item are copied before parsing, so they are present even on error acks.
        ack.setMode(mode);
        ack.setItem(item);
        Map<String, String> values = fetchValues(body);
        if (values == null) {
            int report = fetchReport(body);
            ack.setReport(report);
        } else {
            String[] items = null;
            String setting = null;
            Set<Map.Entry<String, String>> entries = values.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if ("item".equals(entry.getKey().toLowerCase())) {
                    items = entry.getValue().split(",");
                } else if ("value".equals(entry.getKey().toLowerCase())) {
                    setting = entry.getValue();
                }
            }
            // If either key is missing, or the item has no class, the ack reports REPORT_UNKNOWN.
            if (items == null || setting == null) {
                ack.setReport(MessageAck.REPORT_UNKNOWN);
            } else {
                Class cls = OptionItem.obtainItemClass(item);
                if (cls == null) {
                    ack.setReport(MessageAck.REPORT_UNKNOWN);
                } else {
                    try {
                        // each option item class exposes a static fromString(String) and an UNKNOWN constant
                        Method method = cls.getMethod("fromString", String.class);
                        Field field = cls.getField("UNKNOWN");
                        // Read from a static field, so the field object is passed null.
                        int unknown = field.getInt(null);
                        BitSet settingItems = new BitSet();
                        for (String it : items) {
                            int code = (Integer) method.invoke(null, it);
                            // Choices that decode to UNKNOWN are left out; e.g. "a,zz,b" with "zz"
                            // unreadable sets only the bits for a and b.
                            if (unknown != code) {
                                settingItems.set(code);
                            }
                        }
                        // The set is stored before the current setting is decoded, so if that
                        // decoding throws, the ack still has its choices.
                        ack.setSettingItems(settingItems);
                        ack.setSetting((Integer) method.invoke(null, setting));
                    } catch (Exception e) {
                        LOG.debug("GetSecondMenuItemReq exception", e);
                    }
                }
            }
        }
        return ack;
    }


    public int getMode() {
        return mode;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }


    public int getItem() {
        return item;
    }


    public void setItem(int item) {
        this.item = item;
    }

}
