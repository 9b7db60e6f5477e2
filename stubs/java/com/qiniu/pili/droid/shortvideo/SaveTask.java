// Part of the Qiniu short-video SDK stand-in: writes an output file from input files on its own thread (a byte range
// of their concatenation), reporting progress and the outcome to a PLVideoSaveListener.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Checks that every input is a file, then streams the chosen byte range of their concatenation to
 * the output, deleting it after a write error or cancel; Qiniu's SDK rebuilds the video container,
 * while this copies raw bytes.
 */
final class SaveTask extends Thread {

    static final int ERROR_NO_SUCH_FILE = -1;
    static final int ERROR_WRITE = -2;

    private final List<String> inputs;
    private final long begin;
    private final long end;
    private final String output;
    private final PLVideoSaveListener listener;
    private volatile boolean canceled;

    /** Copies bytes [begin, end) of the inputs joined in order; end < 0 means to the last byte. */
    SaveTask(List<String> inputs, long begin, long end, String output, PLVideoSaveListener listener) {
        super("PLSaveTask");
        this.inputs = inputs;
        this.begin = begin;
        this.end = end;
        this.output = output;
        this.listener = listener;
    }

    void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        long total = 0;
        for (String input : inputs) {
            if (null == input || !new File(input).isFile()) {
                listener.onSaveVideoFailed(ERROR_NO_SUCH_FILE);
                return;
            }
            total += new File(input).length();
        }
        long stop = end < 0 ? total : Math.min(end, total);
        long offset = 0;
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(output)) {
            for (String input : inputs) {
                try (InputStream in = new FileInputStream(input)) {
                    int count;
                    while (offset < stop && (count = in.read(buffer)) != -1) {
                        if (canceled) {
                            break;
                        }
                        int from = (int) Math.max(0, Math.min(count, begin - offset));
                        int to = (int) Math.min(count, stop - offset);
                        if (to > from) {
                            out.write(buffer, from, to - from);
                        }
                        offset += count;
                        listener.onProgressUpdate(Math.min(1f, (float) offset / Math.max(1, stop)));
                    }
                }
            }
        } catch (IOException e) {
            new File(output).delete();
            listener.onSaveVideoFailed(ERROR_WRITE);
            return;
        }
        if (canceled) {
            new File(output).delete();
            listener.onSaveVideoCanceled();
            return;
        }
        listener.onSaveVideoSuccess(output);
    }
}
