/*
 * Reads the camera's primary menu for one work mode from getprimarymenuitem.cgi. request() sends
 * the mode as "-workmode". response() reads the reply's "item" and "value" lists through
 * fetchValues and pairs them by position. Each value is decoded with the fromString method of the
 * class that OptionItem gives for its item. The results fill a GetPrimaryMenuItemAck, whose mode
 * repeats the requested one.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.constant.camera.WorkMode;

import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Map;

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
        ack.setMode(mode);
        Map<String, String> values = fetchValues(body);
        // A body with no var assignments is treated as an error reply, so its report text is
        // decoded instead.
        if (null == values) {
            ack.setReport(fetchReport(body));
        } else {
            String [] pairItems = null;
            String [] pairValues = null;
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // Keys are compared in lower case, so "Item" or "ITEM" match too.
                if ("item".equals(entry.getKey().toLowerCase())) {
                    pairItems = entry.getValue().split(",");
                } else if ("value".equals(entry.getKey().toLowerCase())) {
                    pairValues = entry.getValue().split(",");
                }
            }
            // Both lists must be present and the same length, so "a,b" with "x" is rejected. ",,"
            // splits to zero entries and is rejected too.
            if (null == pairItems || null == pairValues || pairItems.length != pairValues.length || pairItems.length <= 0) {
                ack.setReport(MessageAck.REPORT_UNKNOWN);
            } else {
                BitSet optionItems = new BitSet();
                for (int index = 0; index < pairItems.length; ++index) {
                    int item = OptionItem.fromString(pairItems[index]);
                    Class<?> settingItemClass = OptionItem.obtainItemClass(item);
                    // Items that have no decoding class are skipped, and their bit stays clear.
                    if (null != settingItemClass) {
                        try {
                            Method method = settingItemClass.getMethod("fromString", String.class);
                            // Reflection calls a static fromString(String) on the item's class.
                            // For items "a,b" and values "x,y", the pairs are a→x and b→y.
                            int value = (Integer) method.invoke(null, pairValues[index]);
                            optionItems.set(item);
                            ack.setSetting(item, value);
                        } catch (Exception e) {
                            LOG.debug("GetPrimaryMenuItemReq exception", e);
                        }
                    }
                }
                ack.setOptionItems(optionItems);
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
