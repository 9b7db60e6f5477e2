/*
 * Reads the current value of one setting for one work mode from getcurparameter.cgi. request()
 * sends mode and item as -workmode and -name, and response() copies both into the ack before
 * parsing, so each reply names what was asked for. The value string becomes an int by reflection
 * on the class OptionItem.obtainItemClass returns for the item. Every failure on that path ends in
 * report 6.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.constant.camera.WorkMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.Request;

/**
 * 获取当前参数请求。
 *
 */
public final class GetCurParameterReq extends MessageReq {

    private int mode = 1;
    private int item = 1;

    /**
     * 请求获取当前参数请求。
     */
    public GetCurParameterReq() {
        addPathSegment("getcurparameter.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        getHttpUrlBuilder().addQueryParameter("-name", OptionItem.toString(item));
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String body) {
        GetCurParameterAck ack = new GetCurParameterAck(getTag());
        ack.setMode(mode);
        ack.setItem(item);
        Map<String, String> result = fetchValues(body);
        if (result == null) {
            ack.setReport(fetchReport(body));
            return ack;
        }
        String value = null;
        for (Map.Entry<String, String> entry : result.entrySet()) {
            String key = entry.getKey().toLowerCase();
            if ("value".equals(key)) {
                value = entry.getValue();
            }
        }
        if ((value == null) || value.isEmpty()) {
            ack.setReport(6);
            return ack;
        }
        // An item with no class mapped to it cannot be parsed and ends as report 6.
        Class<?> clazz = OptionItem.obtainItemClass(item);
        if (clazz == null) {
            ack.setReport(6);
            return ack;
        }
        // 通过反射调用设置项类的 fromString 并与其 UNKNOWN 比较
        try {
            // The item class needs a public static fromString(String) whose result unboxes to int,
            // and a public static int field UNKNOWN. A missing or non-static member throws and is
            // caught below.
            Method method = clazz.getMethod("fromString", String.class);
            int setting = (Integer) method.invoke(null, value);
            Field field = clazz.getField("UNKNOWN");
            int unknown = field.getInt(null);
            // A value the item class maps to UNKNOWN is reported as 6 and not stored.
            if (setting == unknown) {
                ack.setReport(6);
                return ack;
            }
            ack.setSetting(setting);
            return ack;
        } catch (Exception e) {
            LOG.debug("GetCurParameterReq exception", e);
            ack.setReport(6);
            return ack;
        }
    }

    /**
     * 获取工作模式。
     *
     * @return 返回工作模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 获取设置项。
     *
     * @return 返回设置项
     */
    public int getItem() {
        return item;
    }

    /**
     * 设置工作模式。
     *
     * @param mode 工作模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置设置项。
     *
     * @param item 设置项
     */
    public void setItem(int item) {
        this.item = item;
    }

}
