package com.briritor.support.network.okhttp.listener;

import java.util.ArrayList;

/**
 * 处理登陆cookie回调接口定义类
 */
public interface DisposeHandleCookieListener extends DisposeDataListener{
    /**
     * 处理cookie
     * @param cookieList
     */
    void onCookie(ArrayList<String> cookieList);
}
