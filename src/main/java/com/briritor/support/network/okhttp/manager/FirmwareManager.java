/*
 * Requests the firmware detail from the fixed host's v3/firmware/getFirmwareDetail endpoint as a
 * GET with the common request parameters, and passes the response to the caller's handle.
 */
package com.briritor.support.network.okhttp.manager;

import com.briritor.support.network.okhttp.CommonOkHttpClient;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.request.CommonRequest;
import com.briritor.support.store.shared.Constants;

public class FirmwareManager extends HttpBaseManager {


    /**
     * 获取固件detail详情
     * @param mListener
     */
    public void getFirmwareNetDetail(DisposeDataHandle mListener) {
        //封装请求体：请求所需参数
        CommonOkHttpClient.get(CommonRequest.createGetRequest(Constants.HOST_URL+"v3/firmware/getFirmwareDetail",getRequestParams()), mListener);
    }

}
