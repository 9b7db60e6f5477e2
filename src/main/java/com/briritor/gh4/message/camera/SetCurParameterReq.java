/*
 * Sets one camera option in one work mode through setcurparameter.cgi and maps the reply to a
 * SetCurParameterAck. mode and item become names via WorkMode and OptionItem, while the setting
 * code is rendered by a static toString(int) on the class OptionItem gives for the item, called by
 * reflection. request() returns null instead of a Request whenever that lookup or rendering fails.
 */
package com.briritor.gh4.message.camera;

import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.constant.camera.WorkMode;

import java.lang.reflect.Method;

import okhttp3.Request;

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

        // 利用反射机制调用各子类参数转换函数
        final Class<?> clazz = OptionItem.obtainItemClass(item);
        // Without a class for this item the setting cannot be rendered, so no request is built and
        // callers must handle null.
        if (clazz == null) {
            LOG.debug("SetCurParameterReq request failed, item = {}", item);
            return null;
        }

        Object result;
        try {
            // getMethod finds only a public toString(int), and invoke with a null receiver needs
            // it static; a missing, non-public or instance method lands in the catch and yields
            // null.
            final Method method = clazz.getMethod("toString", int.class);
            result = method.invoke(null, setting);
        } catch (Exception e) {
            LOG.debug("SetCurParameterReq exception", e);
            return null;
        }

        if (result != null) {
            getHttpUrlBuilder().addQueryParameter("-value", (String) result);
        } else {
            LOG.debug("SetCurParameterReq request failed, setting = {}", setting);
            return null;
        }

        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String data) {

        final SetCurParameterAck ack = new SetCurParameterAck(getTag());

        ack.setMode(mode);
        ack.setItem(item);
        ack.setSetting(setting);

        if (isSuccess(data)) {
            ack.setReport(0);
        } else {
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
