/*
 * On application creation, after the base class setup, sets the API host from the saved region
 * through HostPalmConstants.initUrl, then initializes the short-video SDK with log level 2.
 */
package com.briritor.host.base;

import com.briritor.host.constant.HostPalmConstants;
import com.briritor.support.application.BaseApplication;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;

public class HostPalmApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        HostPalmConstants.initUrl();
        PLShortVideoEnv.init(this);
        PLShortVideoEnv.setLogLevel(2);
    }
}
