/*
 * Frames raw TCP bytes with Codec. decode splits incoming bytes into frames and hands them out one
 * per call from a cache, and encode wraps one outgoing payload. Any interface state change resets
 * both the codec and the cache.
 */
package com.briritor.palm.interfaces.filter;

import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.support.utils.fimilink.v4s0.Codec;

import java.util.ArrayList;

public final class TCPInterfaceVerifyFilter extends TCPInterface.FilterAdapter {

    private final Codec codec = new Codec();
    /**
     * Holds frames that have been decoded but not yet handed on, oldest first.
     */
    private final ArrayList<TCPInterface.Message> decodeCache = new ArrayList<>();

    @Override
    public TCPInterface.FilterResult decode(TCPInterface tcp, TCPInterface.Message message) {
        if (null != message
                && null != message.getBytes()) {
            ArrayList<byte[]> bytesList = codec.decode(message.getBytes());
            if (null != bytesList
                    && !bytesList.isEmpty()) {
                for (byte[] bytes : bytesList) {
                    decodeCache.add(new TCPInterface.Message(bytes));
                }
            }
        }

        // Each call returns only the oldest cached frame, with false, even when Codec produced
        // several; the rest wait for later calls. A call with a null message still hands out one
        // cached frame. An empty cache gives true with null.
        if (!decodeCache.isEmpty()) {
            return new TCPInterface.FilterResult(false, decodeCache.remove(0));
        } else {
            return new TCPInterface.FilterResult(true, null);
        }
    }

    @Override
    public TCPInterface.FilterResult encode(TCPInterface tcp, TCPInterface.Message message) {
        if (null != message
                && null != message.getBytes()) {
            byte[] bytes = codec.encode(message.getBytes());
            if (null != bytes
                    && bytes.length > 0) {
                return new TCPInterface.FilterResult(true, new TCPInterface.Message(bytes));
            }
        }

        return new TCPInterface.FilterResult(true, null);
    }

    /**
     * Runs on every state change, clearing the codec and dropping any frames not yet handed on.
     */
    @Override
    public void onStateChanged(TCPInterface tcp, int state) {
        codec.clear();
        decodeCache.clear();
    }
}
