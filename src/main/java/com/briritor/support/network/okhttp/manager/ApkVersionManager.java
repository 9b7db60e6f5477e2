/*
 * Asks the update service for details of the newest published installer of a package. It builds a
 * GET request with pkgName added to the request parameters and passes the response to the caller's
 * handle.
 */
package com.briritor.support.network.okhttp.manager;

import com.briritor.support.network.okhttp.CommonOkHttpClient;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.request.CommonRequest;
import com.briritor.support.network.okhttp.request.RequestParams;

public class ApkVersionManager extends HttpBaseManager {


    /**
     * 获取网上最新版本安装包信息
     * @param mListener
     */
    public void getOnlineNewApkFileInfo(String pkgName, DisposeDataHandle mListener,boolean isTest) {
        RequestParams mAddParams = getRequestParams();
        mAddParams.put("pkgName",pkgName);
        // isTest selects the test or live host, which apiUrl then turns into the base address.
        String host = apiUrl(isTest?"https://test.api.example/":"https://api.example/");
        String url = host +"v1/app/update/";
        // The full address is the host followed by v1/app/update/getAppDetail.
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url+"getAppDetail",getRequestParams(mAddParams)), mListener);
    }

}
