// Stand-in for Qiniu's short-video SDK PLShortVideoTrimmer: writes the part of the source between the two times to the
// destination on a background thread, cutting at PLMediaFile's bytes-per-millisecond rate (no re-encoding).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.Collections;

public class PLShortVideoTrimmer {

    public enum TRIM_MODE {
        ACCURATE
    }

    private final String srcFilePath;
    private final String destFilePath;
    private SaveTask task;

    public PLShortVideoTrimmer(Context context, String srcFilePath, String destFilePath) {
        this.srcFilePath = srcFilePath;
        this.destFilePath = destFilePath;
    }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        task = new SaveTask(Collections.singletonList(srcFilePath), beginMs * PLMediaFile.BYTES_PER_MS,
                endMs * PLMediaFile.BYTES_PER_MS, destFilePath, listener);
        task.start();
    }

    public void cancelTrim() {
        if (null != task) {
            task.cancel();
        }
    }
}
