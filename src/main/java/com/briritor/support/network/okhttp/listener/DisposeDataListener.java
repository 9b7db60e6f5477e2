package com.briritor.support.network.okhttp.listener;

/**
 * 请求回调接口定义类
 */
public interface DisposeDataListener {
    /**
     * 请求成功回调的具体处理
     * @param responseObj
     */
    void onSuccess(Object responseObj);

    /**
     * 请求失败回调的具体处理
     * @param reasonObj
     */
    void onFailure(Object reasonObj);
}
