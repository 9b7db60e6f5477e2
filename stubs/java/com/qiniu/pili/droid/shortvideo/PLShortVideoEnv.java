// Stand-in for Qiniu's short-video SDK (com.qiniu.pili.droid.shortvideo) PLShortVideoEnv: SDK set-up; nothing to load.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public final class PLShortVideoEnv {

    private static Context context;
    private static int logLevel;

    private PLShortVideoEnv() {
    }

    public static void init(Context context) {
        PLShortVideoEnv.context = context.getApplicationContext();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
