// Stand-in for Qiniu's short-video SDK PLVideoSaveListener: progress and outcome of a trim, compose or edit save.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
