package com.briritor.support.network.okhttp.listener;

/**
 * What one request reports to: its listener and, for a download, the file to write.
 */
public class DisposeDataHandle {

    /**
     * Set to stop every running download; a stopped download reports nothing more.
     */
    public static volatile boolean isStop;

    public DisposeDataListener mListener;
    /**
     * Path of the file a download is written to.
     */
    public String mSource;

    public DisposeDataHandle(DisposeDataListener listener) {
        this.mListener = listener;
    }
}
