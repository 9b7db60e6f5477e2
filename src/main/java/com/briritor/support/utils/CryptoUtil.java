/*
 * Computes 16-bit and 32-bit CRC checksums over a byte array or a slice of it. The whole-array
 * forms forward to the slice forms, which log bad input and return 0. The 32-bit form uses a
 * 256-entry table built once at class load.
 */
package com.briritor.support.utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crc16校验,Crc32校验
 */
public final class CryptoUtil {

    private static final Logger LOG = LoggerFactory.getLogger(CryptoUtil.class);


    public static short crc16(final byte[] bytes) {
        if (bytes != null) {
            return crc16(bytes, 0, bytes.length);
        } else {
            LOG.debug("CryptoUtil crc16 failed, bytes == null");
            return (short) 0;
        }
    }

    public static short crc16(final byte[] bytes, int offset, int length) {
        // The check offset >= bytes.length rejects empty arrays, so crc16(new byte[0]) returns 0.
        // Length 0 at a valid offset skips the loop and returns (short) 0xffff, which is -1.
        if (bytes == null || offset < 0 || offset >= bytes.length || length < 0 || offset + length > bytes.length) {
            LOG.debug("CryptoUtil crc16 failed, invalid parameter");
            return (short) 0;
        }

        int crc16 = 0xffff;
        int temp;

        final int end = offset + length;
        for (int i = offset; i < end; i++) {
            // Example: the byte 0x00 starting from 0xffff gives temp 0xff, then 0x0f after the
            // fold, and crc 0x00ff ^ 0x0f00 ^ 0x78 ^ 0 = 0x0f87.
            temp = (crc16 & 0x00ff) ^ (0x00ff & bytes[i]);
            temp = (temp ^ (temp << 4)) & 0x00ff;
            crc16 = ((crc16 >>> 8) ^ (temp << 8) ^ (temp << 3) ^ (temp >>> 4)) & 0xffff;
        }
        return (short) crc16;
    }

    public static int crc32(final byte[] bytes) {
        if (bytes != null) {
            return crc32(bytes, 0, bytes.length);
        } else {
            LOG.debug("CryptoUtil crc32 failed, bytes == null");
            return 0;
        }
    }

    /**
     * Please Note: Crc32 is a 32-bit unsigned integer.
     * <p>
     * This method will return {@link int},
     * but the actual meaning can be of a {@link long} bit size.
     * <p>
     * The calling user needs to know this!!!
     */
    public static int crc32(final byte[] bytes, int offset, int length) {
        if (bytes == null || offset < 0 || offset >= bytes.length || length < 0 || offset + length > bytes.length) {
            LOG.debug("CryptoUtil crc32 failed, invalid parameter");
            return 0;
        }

        final ByteBuf buffer = Unpooled.wrappedBuffer(bytes, offset, length);

        long crc32 = 0xffffffffL;
        for (int i = 0, size = length / 4; i < size; i++) {
            // Each four-byte group is read little-endian and fed from its high byte down, so bytes
            // b0 b1 b2 b3 enter in the order b3 b2 b1 b0.
            long val = buffer.getUnsignedIntLE(i * 4);
            for (int j = 3; j >= 0; j--) {
                crc32 = (crc32 << 8 & 0xffffffffL) ^ crc32Table[(int) ((crc32 >> 24 ^ val >> j * 8 & 0xffL) & 0xffL)];
            }
        }

        final int tail = length % 4;
        if (tail > 0) {
            final byte[] temp = new byte[]{0, 0, 0, 0};
            // One to three leftover bytes go into a zero-filled word, so a 6-byte slice feeds its
            // last bytes t0 t1 as 0, 0, t1, t0.
            System.arraycopy(bytes, offset + length - tail, temp, 0, tail);
            long val = Unpooled.wrappedBuffer(temp).getUnsignedIntLE(0);
            for (int j = 3; j >= 0; j--) {
                crc32 = (crc32 << 8 & 0xffffffffL) ^ crc32Table[(int) ((crc32 >> 24 ^ val >> j * 8 & 0xffL) & 0xffL)];
            }
        }


        return (int) crc32;
    }


    private static final long[] crc32Table;

    static {
        crc32Table = new long[256];
        for (int i = 0; i < crc32Table.length; i++) {
            long crc = 0;
            long c = i << 24;
            for (int j = 0; j < 8; j++) {
                if (0 != ((crc ^ c) & 0x80000000L)) {
                    crc = crc << 1 & 0xffffffffL ^ 0x04c11db7L;
                } else {
                    crc <<= 1;
                }

                crc &= 0xffffffffL;
                c = c << 1 & 0xffffffffL;
            }

            // Example: for i = 1 the top bit first shows on the eighth round while crc is still 0,
            // so entry 1 is 0x04c11db7.
            crc32Table[i] = crc;
        }
    }

}
