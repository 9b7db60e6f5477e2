/*
 * Shared counter incremented under the class lock; the short wraps from 32767 to -32768.
 */
package com.briritor.support.utils.fimilink.v4s0;

@SuppressWarnings("unused")
public final class SequenceUtil {
    private static short value = 0;

    public synchronized static int next() {
        return ++value;
    }
}
