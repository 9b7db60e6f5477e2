/*
 * Checks a remote version service for a newer build of the running app and publishes the result
 * through LiveData. getOnlineNewApkFileInfo sends the package name through ApkVersionManager. Its
 * callback parses the reply with fastjson, compares the reported version with the installed
 * version code, and sets canUpdate to the download URL or to null. Screens observe the value
 * returned by getCanUpdate.
 */
package com.briritor.host.palm.views.setting.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.briritor.host.base.HostPalmApplication;
import com.briritor.support.network.okhttp.entity.ApkVersionEntity;
import com.briritor.support.network.okhttp.entity.NetModel;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.listener.DisposeDataListener;
import com.briritor.support.network.okhttp.manager.ApkVersionManager;

public class PersonSettingModel extends ViewModel {

    /**
     * Starts as an empty string, so observers can tell the not-yet-answered state from the null
     * set after a check finds no update or fails.
     */
    private final MutableLiveData<String> canUpdate = new MutableLiveData<>("");

    public PersonSettingModel() {

    }

    /**
     * 更新和监听最新包的信息接口
     */
    public void getOnlineNewApkFileInfo() {
        ApkVersionManager apkVersionManager = new ApkVersionManager();
        apkVersionManager.getOnlineNewApkFileInfo(getPackageName(),new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                NetModel model = JSON.parseObject(responseObj.toString(), NetModel.class);
                // A successful reply whose data is null sets nothing, leaving the previous value
                // in place.
                if (model.isSuccess()){
                    if(model.getData()!=null) {
                        ApkVersionEntity entity = JSON.parseObject(model.getData().toString(), ApkVersionEntity.class);
                        // Only a strictly higher version offers the URL: newVersion 12 against
                        // installed 10 posts the URL, while 10 against 10 posts null.
                        if (entity != null && entity.getNewVersion() > getVersionCode()) {
                            canUpdate.setValue(entity.getOpenUrl());
                        }else{
                            canUpdate.setValue(null);
                        }
                    }
                }else {
                    canUpdate.setValue(null);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                canUpdate.setValue(null);
            }
        }),false);
    }


    /**
     * Returns an empty string if the lookup throws, and that empty name is what the version
     * request then carries.
     */
    private String getPackageName() {
        Context context = HostPalmApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            return "";
        else
            return packageInfo.packageName;
    }


    /**
     * Falls back to 0 when the lookup fails, so any positive newVersion reported by the service
     * counts as newer.
     */
    private int getVersionCode() {
        Context context = HostPalmApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;

    }

    public MutableLiveData<String> getCanUpdate() {
        return canUpdate;
    }
}
