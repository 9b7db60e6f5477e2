/*
 * Byte utilities for firmware data: hex display of byte arrays, a table-driven CRC over the
 * polynomial in dwPoly, and little-endian conversion of int and short to bytes. The CRC table is
 * filled on the first CRC32Software call and reused by later calls.
 */
package com.briritor.firmwaredownload.utils;

public class ByteHexHelper {

    private static boolean bIntTable = false;
    private static int[] Crc32_Table = new int[256];

    /**
     * Each byte becomes two uppercase hex digits followed by a space, even after the last, so
     * {0x0A, (byte)0xFF} gives "0A FF "; null or empty input gives "".
     */
    public static String bytesToHexString(byte[] src)   {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (byte aSrc : src) {
            int v = aSrc & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString().toUpperCase();
    }

    static private void Table_Init() {
        int dwCrc;
        int i, j;
        int dwPoly = 0x04c11db7;
        byte b;

        // For each byte value, the byte is placed in the top eight bits and shifted out over eight
        // steps, with an XOR by the polynomial whenever the top bit is set.
        for (i = 0; i <= 255; i++) {
            b = (byte) i;
            dwCrc = b & 0xFF;
            dwCrc <<= 24;
            for (j = 0; j < 8; j++) {
                if ((dwCrc & 0x80000000) != 0) {
                    dwCrc = (dwCrc << 1) ^ dwPoly;
                } else {
                    dwCrc = dwCrc << 1;
                }
            }

            Crc32_Table[i] = dwCrc;
        }
    }

    /**
     * Crc软件算法
     * @param buf 校验的数据
     * @param len 校验数据的长度
     */
    public static int CRC32Software(byte[] buf, int len) {
        if (!bIntTable) {
            Table_Init();
            bIntTable = true;
        }
        // The register starts with all bits set, and the final XOR with 0 returns it unchanged, so
        // no final inversion is applied.
        int u32IntFileImg_CRC32 = 0xffffffff;
        int u32IntTemp1;
        int length;
        int off;
        int u32IntTemp = 0;
        int bCrcNum;

        length = len / 4;
        // buf must hold at least len bytes, or arraycopy throws. Each 4-byte group is read
        // little-endian and fed high byte first, so the bytes within a group enter in reverse:
        // {1,2,3,4} becomes 0x04030201 and is fed as 4, 3, 2, 1.
        for (off = 0; off < length; off++) {
            byte[] b = new byte[4];
            System.arraycopy(buf, off * 4, b, 0, 4);
            u32IntTemp = bytesToInt(b);

            for (bCrcNum = 3; bCrcNum >= 0; bCrcNum--) {
                u32IntTemp1 = ((u32IntTemp >> (8 * bCrcNum)) & 0xFF);
                u32IntFileImg_CRC32 = (u32IntFileImg_CRC32 << 8)
                        ^ (Crc32_Table[((u32IntFileImg_CRC32 >> 24)
                        ^ u32IntTemp1) & 0xff]);
            }
        }

        // A 1–3 byte tail goes into the low positions of a zeroed group, and all four bytes are
        // fed, so the zero padding is part of the CRC.
        int tail = len % 4;
        if (tail > 0) {
            byte[] b = new byte[4];
            System.arraycopy(buf, len - tail, b, 0, tail);
            u32IntTemp = bytesToInt(b);

            for (bCrcNum = 3; bCrcNum >= 0; bCrcNum--) {
                u32IntTemp1 = ((u32IntTemp >> (8 * bCrcNum)) & 0xFF);
                u32IntFileImg_CRC32 = ((u32IntFileImg_CRC32 << 8) ^ (Crc32_Table[((u32IntFileImg_CRC32 >> 24)
                        ^ u32IntTemp1) & 0xff]));
            }

        }
        return u32IntFileImg_CRC32 ^ 0;

    }

    private static int bytesToInt(byte[] bArr) {
        return ((bArr[3] & 0xff) << 24) | ((bArr[2] & 0xff) << 16)
                | ((bArr[1] & 0xff) << 8) | (bArr[0] & 0xff);
    }

    /**
     * Least significant byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToFourHexBytes(int num) {
        byte[] b = new byte[4];
        b[0] = (byte) (num & 0xff);
        b[1] = (byte) ((num >> 8) & 0xff);
        b[2] = (byte) ((num >> 16) & 0xff);
        b[3] = (byte) ((num >> 24) & 0xff);
        return b;
    }
    /**
     * Low byte first, matching intToFourHexBytes.
     */
    public static byte[] shortToBytes(short s) {
        byte[] targets = new byte[2];
        targets[1] = (byte) ( s >> 8 & 0xff );
        targets[0] = (byte) ( s & 0xff );
        return targets;
    }
}
