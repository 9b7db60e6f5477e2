package com.briritor.support.network.okhttp.listener;

/**
 * 文件下载回调接口类
 */
public interface DisposeDownloadListener extends DisposeDataListener{
    /**
     * 文件下载回调中的具体处理
     * @param progress
     * @param total
     */
    void onProgress(int progress, int total);
}
