// Stand-in for Qiniu's short-video SDK PLMediaFile: reports a media file's duration, taken from its size at a fixed
// rate of BYTES_PER_MS (no decoding), so a file of 500 000 bytes lasts 5000 ms; 0 for a missing file.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;

public class PLMediaFile {

    /** Bytes per millisecond of media (800 kbit/s); the trimmer cuts at the same rate. */
    static final long BYTES_PER_MS = 100;

    private final String path;

    public PLMediaFile(String path) {
        this.path = path;
    }

    public long getDurationMs() {
        return durationOf(path);
    }

    /** Nothing is held open: the duration is read from the file's size. */
    public void release() {
    }

    static long durationOf(String path) {
        return null == path ? 0 : new File(path).length() / BYTES_PER_MS;
    }
}
