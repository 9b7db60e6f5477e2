package com.briritor.support.network.okhttp.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves one host name on its own thread, so a caller can wait for it with a time limit.
 */
public class DNSLookupThread extends Thread {

    private static final String PROBE_HOST = "www.baidu.com";
    private static final int PROBE_TIMEOUT_MS = 500;

    private final String hostname;
    private InetAddress address;

    public DNSLookupThread(String hostname) {
        this.hostname = hostname;
    }

    @Override
    public void run() {
        try {
            set(InetAddress.getByName(hostname));
        } catch (UnknownHostException e) {
            // The address stays null.
        }
    }

    private synchronized void set(InetAddress address) {
        this.address = address;
    }

    /**
     * The resolved address, or null while unresolved or when resolving failed.
     */
    public synchronized String getIP() {
        return address != null ? address.getHostAddress() : null;
    }

    /**
     * Whether the network probe host resolves within 500 ms.
     */
    public static boolean isDSNSucceed() {
        DNSLookupThread thread = new DNSLookupThread(PROBE_HOST);
        thread.start();
        try {
            thread.join(PROBE_TIMEOUT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return thread.getIP() != null;
    }
}
