/*
 * Reads the second-level menu for one option item in one work mode from getsecondmenuitem.cgi.
 * request() sends "-workmode" and "-name", both turned into text by the constant classes.
 * response() takes the "item" list of allowed values and the single current "value". It decodes
 * both with the fromString method of the class that OptionItem maps the item to. Mode and item are
 * copied into the GetSecondMenuItemAck before parsing, so they are present even on error.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.constant.camera.WorkMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Map;

import okhttp3.Request;

public final class GetSecondMenuItemReq extends MessageReq {
    /**
     * Both mode and item default to 1 and should be set before request().
     */
    private int mode = 1;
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
        ack.setMode(mode);
        ack.setItem(item);
        Map<String, String> values = fetchValues(body);
        if (null == values) {
            ack.setReport(fetchReport(body));
        } else {
            String [] pairItems = null;
            String pairValue = null;
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if ("item".equals(entry.getKey().toLowerCase())) {
                    pairItems = entry.getValue().split(",");
                } else if ("value".equals(entry.getKey().toLowerCase())) {
                    pairValue = entry.getValue();
                }
            }
            // If either key is missing the reply cannot be read as a menu, so it is reported as
            // unknown.
            if (null == pairItems || null == pairValue) {
                ack.setReport(MessageAck.REPORT_UNKNOWN);
            } else {
                Class<?> settingItemClass = OptionItem.obtainItemClass(item);
                // An item with no decoding class cannot be read, even when the reply itself was
                // well formed.
                if (null == settingItemClass) {
                    ack.setReport(MessageAck.REPORT_UNKNOWN);
                } else {
                    try {
                        Method method = settingItemClass.getMethod("fromString", String.class);
                        // The class must have a public static int field named UNKNOWN. Candidates
                        // that decode to that value are dropped, so for "a,zz,b" where "zz"
                        // decodes to UNKNOWN, only the bits for a and b are set.
                        Field field = settingItemClass.getField("UNKNOWN");
                        int unknownValue = field.getInt(null);
                        BitSet settingItems = new BitSet();
                        for (String pairItem : pairItems) {
                            // The cast unboxes the Integer returned by invoke. A null result
                            // throws here, and a negative one throws from BitSet.set.
                            int itemValue = (int) method.invoke(null, pairItem);
                            if (unknownValue != itemValue) {
                                settingItems.set(itemValue);
                            }
                        }
                        ack.setSettingItems(settingItems);
                        ack.setSetting((int) method.invoke(null, pairValue));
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
