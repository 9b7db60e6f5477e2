package com.briritor.support.network.okhttp.entity;

/**
 * The envelope of every web API answer; data is a fastjson JSONObject or JSONArray, so its
 * toString() is JSON again.
 */
public class NetModel {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
