/*
 * Sets one camera option through setcurparameter.cgi by sending the work mode name, the option
 * name and the setting in text form. The text comes from a per-item class that
 * OptionItem.obtainItemClass returns, whose toString(int) is called by reflection. If there is no
 * class, the call fails, or it yields null, request() returns null instead of a Request. The reply
 * is copied into a SetCurParameterAck.
 */
package com.briritor.palm.message.camera;

import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.constant.camera.WorkMode;

import java.lang.reflect.Method;

import okhttp3.Request;

/**
 * <b>功能说明:设置当前参数配置</b>
 */
public final class SetCurParameterReq extends MessageReq {

    private int mode = 1;
    private int item = 1;
    private int setting;

    public SetCurParameterReq() {
        addPathSegment("setcurparameter.cgi");
    }

    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-workmode", WorkMode.toString(mode));
        getHttpUrlBuilder().addQueryParameter("-name", OptionItem.toString(item));
        // 拼装 key = value 中的 value
        Class<?> clz = OptionItem.obtainItemClass(item);
        // With no class for item there is nothing to convert setting with, so null is returned.
        // The workmode and name parameters have already been added to the builder at this point.
        if (clz == null) {
            LOG.debug("SetCurParameterReq request failed, item = {}", item);
            return null;
        }
        Object value;
        try {
            // getMethod needs a public toString(int). Invoking it with a null target works only if
            // the method is static; otherwise it throws, and the catch below handles that.
            Method method = clz.getMethod("toString", int.class);
            value = method.invoke(null, setting);
        } catch (Exception e) {
            LOG.debug("SetCurParameterReq exception", e);
            return null;
        }
        if (value == null) {
            LOG.debug("SetCurParameterReq request failed, setting = {}", setting);
            return null;
        }
        getHttpUrlBuilder().addQueryParameter("-value", (String) value);
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {
        SetCurParameterAck ack = new SetCurParameterAck(getTag());
        ack.setMode(mode);
        ack.setItem(item);
        ack.setSetting(setting);
        if (isSuccess(data)) {
            ack.setReport(0);
        }else {
            ack.setReport(fetchReport(data));
        }
        return ack;
    }

    public int getMode() {
        return mode;
    }

    public int getItem() {
        return item;
    }

    public int getSetting() {
        return setting;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }
}
