/*
 * An in-memory OkHttp cookie jar. Saving a response adds or replaces cookies keyed by name, domain
 * and path, and loading a request returns every stored cookie that matches the URL. Both methods
 * synchronize on the jar, so the shared list is never read and changed at once.
 */
package com.briritor.support.network.okhttp.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class SimpleCookieJar implements CookieJar {
    private final List<Cookie> allCookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie newCookie : cookies) {
            // Existing cookies with the same name, domain and path are dropped first, so within
            // one batch a later duplicate replaces an earlier one.
            Iterator<Cookie> iterator = allCookies.iterator();
            while (iterator.hasNext()) {
                Cookie oldCookie = iterator.next();
                if (oldCookie.name().equals(newCookie.name())
                        && oldCookie.domain().equals(newCookie.domain())
                        && oldCookie.path().equals(newCookie.path())) {
                    iterator.remove();
                }
            }
            allCookies.add(newCookie);
        }
        // Expiry is checked only on save; for example, a cookie with expiresAt 1000 is removed by
        // the first save where now is 1001.
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = allCookies.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().expiresAt() < now) {
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // A fresh list is built on each call, so callers changing the result do not alter the
        // stored cookies.
        List<Cookie> list = new ArrayList<>();

        for (Cookie tempCookie : allCookies) {
            if (tempCookie.matches(url)) {
                list.add(tempCookie);
            }
        }

        return list;
    }
}
