// Stand-in for Qiniu's short-video SDK PLShortVideoComposer: joins the input files, in order, into the output on a
// background thread (no re-encoding).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoComposer {

    private SaveTask task;

    public PLShortVideoComposer(Context context) {
    }

    public boolean composeVideos(List<String> videos, String destFilePath, PLVideoEncodeSetting setting,
                                 PLVideoSaveListener listener) {
        task = new SaveTask(new ArrayList<>(videos), 0, -1, destFilePath, listener);
        task.start();
        return true;
    }

    public void cancelComposeVideos() {
        if (null != task) {
            task.cancel();
        }
    }
}
