/*
 * Downloads a firmware file into a folder. It first makes sure the file name cannot place the file
 * outside savePath, then records the target path in the handle and starts a GET download of the
 * file URL through CommonOkHttpClient.
 */
package com.briritor.support.network.okhttp.manager;

import com.briritor.support.network.okhttp.CommonOkHttpClient;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.request.CommonRequest;

import java.io.File;
import java.io.IOException;

public class DownloadManager{

    public void downloadFireware(UpFirewareDto fireware, String savePath, DisposeDataHandle handle){

        String target = savePath+"/"+fireware.getSysName();
        // For example, savePath /data/fw with name ../x.bin resolves to /data/x.bin, which lacks
        // the prefix /data/fw/, so it is rejected.
        if (!isInsideFolder(savePath+"/", target)) {
            throw new IllegalArgumentException("Invalid firmware file name: " + fireware.getSysName());
        }
        // The handle gets the target path before the download starts.
        handle.mSource = target;

        CommonOkHttpClient.downloadFile(CommonRequest.createGetRequest(fireware.getFileUrl()), handle);

    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            String basePath = new File(folder).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The trailing separator stops /data/fw2/x from matching the folder /data/fw.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }
}
