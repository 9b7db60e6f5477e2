/*
 * Packs and unpacks bit fields of protocol header words. Each setter clears its field's mask in
 * the given value and ORs in the new value shifted into place, and each getter masks and shifts it
 * back out. Values wider than a field are cut to its width.
 */
package com.briritor.support.utils.fimilink.v4s0;

@SuppressWarnings("unused")
public final class BlendUtil {

    public final static class TE {

        public static byte encryptType(byte data, @EncryptType.Value int type) {
            // Encrypt type fills bits 5–7, for example data 0x01 with AES (1) gives 0x21.
            return (byte) ((data & ~0xE0) | ((type << 5) & 0xE0));
        }

        public static @EncryptType.Value
        int encryptType(byte data) {
            return (data & 0xE0) >>> 5;
        }

        public static byte frameType(byte data, @FrameType.Value int type) {
            return (byte) ((data & ~0x03) | (type & 0x03));
        }

        public static @FrameType.Value
        int frameType(byte data) {
            return data & 0x03;
        }

    }

    public final static class VR {

        public static short report(short data, int report) {
            return (short) ((data & ~0xFFF0) | ((report << 4) & 0xFFF0));
        }

        public static int report(short data) {
            return (data & 0xFFF0) >>> 4;
        }

        public static short version(short data, int version) {
            return (short) ((data & ~0x000F) | (version & 0x000F));
        }

        public static int version(short data) {
            return data & 0x000F;
        }

    }

    public final static class VL {

        public static short length(short data, int length) {
            // Length takes the top ten bits (0–1023) and version the low six bits, so version 4
            // with length 600 gives 0x9604.
            return (short) ((data & ~0xFFC0) | ((length << 6) & 0xFFC0));
        }

        public static int length(short data) {
            // Masking with 0xFFFF first undoes the sign extension of the short, so lengths above
            // 511 come back positive.
            return (data & 0xFFFF) >>> 6;
        }

        public static short version(short data, int version) {
            return (short) ((data & ~0x003F) | (version & 0x003F));
        }

        public static int version(short data) {
            return data & 0x003F;
        }

    }

}
