/*
 * Asks for the primary menu of one work mode and decodes the reply into a GetPrimaryMenuItemAck.
 * The reply gives two comma lists, "item" and "value", which are paired by index. Each item name
 * is decoded through OptionItem, and its setting is decoded by the static fromString of the class
 * OptionItem returns for that item. A reply without any values is read as an error report instead.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.constant.camera.WorkMode;

import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public final class GetPrimaryMenuItemReq extends MessageReq {

    private int mode = 1;


    public GetPrimaryMenuItemReq() {
        addPathSegment("getprimarymenuitem.cgi");
    }


    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        return new Request.Builder().url(getHttpUrl()).build();
    }


    @Override
    protected MessageAck response(String body) {
        GetPrimaryMenuItemAck ack = new GetPrimaryMenuItemAck(getTag());
        // The mode is copied before parsing, so it is present even on error acks.
        ack.setMode(mode);
        Map<String, String> values = fetchValues(body);
        if (values == null) {
            int report = fetchReport(body);
            ack.setReport(report);
        } else {
            String[] items = null;
            String[] settings = null;
            Set<Map.Entry<String, String>> entries = values.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Key names are compared in lower case, so "Item" and "ITEM" match as well.
                if ("item".equals(entry.getKey().toLowerCase())) {
                    items = entry.getValue().split(",");
                } else if ("value".equals(entry.getKey().toLowerCase())) {
                    settings = entry.getValue().split(",");
                }
            }
            // The two lists must be the same length, so item i pairs with value i; e.g. item "a,b"
            // with value "x,y" gives (a,x) and (b,y).
            if (items != null && settings != null && items.length == settings.length && items.length > 0) {
                BitSet optionItems = new BitSet();
                for (int i = 0; i < items.length; i++) {
                    int item = OptionItem.fromString(items[i]);
                    Class cls = OptionItem.obtainItemClass(item);
                    // Items whose class cannot be found are skipped, leaving their bit clear.
                    if (cls != null) {
                        try {
                            // each option item class exposes a static fromString(String)
                            Method method = cls.getMethod("fromString", String.class);
                            int setting = (Integer) method.invoke(null, settings[i]);
                            // The bit is set only after decoding succeeds, so an item whose
                            // decoding throws is left out of both the set and the settings.
                            optionItems.set(item);
                            ack.setSetting(item, setting);
                        } catch (Exception e) {
                            LOG.debug("GetPrimaryMenuItemReq exception", e);
                        }
                    }
                }
                ack.setOptionItems(optionItems);
            } else {
                ack.setReport(MessageAck.REPORT_UNKNOWN);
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

}
