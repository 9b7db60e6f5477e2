package com.briritor.support.network.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the requests the managers send.
 */
public class CommonRequest {

    public static Request createGetRequest(String url) {
        return createGetRequest(url, null);
    }

    /**
     * The params are added to the URL's query, encoded. An unparsable URL throws
     * IllegalArgumentException.
     */
    public static Request createGetRequest(String url, RequestParams params) {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = builder.build();
        }
        return new Request.Builder().url(httpUrl).get().build();
    }
}
