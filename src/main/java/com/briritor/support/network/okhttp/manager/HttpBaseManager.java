package com.briritor.support.network.okhttp.manager;

import com.briritor.support.language.LanguageUtil;
import com.briritor.support.network.okhttp.request.RequestParams;

import okhttp3.HttpUrl;

/**
 * Base of the web API managers: every request carries the common parameters, the platform and
 * the app's current language.
 */
public class HttpBaseManager {

    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("platform", "android");
        params.put("lang", LanguageUtil.getCurrentLanguage().getLocale().getLanguage());
        return params;
    }

    /**
     * The common parameters merged into params; a key present in both keeps the common value.
     */
    protected RequestParams getRequestParams(RequestParams params) {
        RequestParams merged = new RequestParams();
        merged.putAll(params);
        merged.putAll(getRequestParams());
        return merged;
    }

    /**
     * The web API URL with its scheme, host and port taken from the setting briritor.api.url when
     * it is given (tests and the start point it at this machine); the path is kept.
     */
    public static String apiUrl(String url) {
        HttpUrl api = HttpUrl.get(System.getProperty("briritor.api.url", url));
        return HttpUrl.get(url).newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build().toString();
    }
}
