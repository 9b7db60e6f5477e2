package com.briritor.support.network.okhttp.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Query parameters of a request, in no particular order.
 */
public class RequestParams {

    public final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    /**
     * A null key or value is skipped.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void putAll(RequestParams params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }
}
