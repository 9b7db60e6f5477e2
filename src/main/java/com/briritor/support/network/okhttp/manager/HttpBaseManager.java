package com.briritor.support.network.okhttp.manager;

import com.briritor.support.language.LanguageUtil;
import com.briritor.support.network.okhttp.request.RequestParams;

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
}
