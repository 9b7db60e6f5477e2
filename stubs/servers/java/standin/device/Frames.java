package standin.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the device's side of the FMLink v4 framing: reads the app's frames and builds the
 * device's replies (20-byte header, CRC16 of bytes 0..9, word-swapped MPEG-2 CRC32 of bytes 16..).
 */
final class Frames {

    private Frames() {
    }

    /** Reads one whole frame, skipping bytes before the 0xFE magic; null at end of stream. */
    static byte[] read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        int b;
        while ((b = din.read()) != 0xFE) {
            if (b < 0) {
                return null;
            }
        }
        byte[] head = new byte[16];
        head[0] = (byte) 0xFE;
        din.readFully(head, 1, 15);
        int length = ((head[1] & 0xFF) | (head[2] & 0xFF) << 8) >>> 6;
        if (length < 16 || length > 600) {
            return read(in);
        }
        byte[] frame = new byte[length];
        System.arraycopy(head, 0, frame, 0, 16);
        din.readFully(frame, 16, length - 16);
        return frame;
    }

    static int seq(byte[] frame) {
        return (frame[8] & 0xFF) | (frame[9] & 0xFF) << 8;
    }

    static int payload(byte[] frame, int index) {
        return 20 + index < frame.length ? frame[20 + index] : 0;
    }

    /** A device frame (type ACK) from src to the app, with the given seq, group, id and payload. */
    static byte[] build(int src, int seq, int group, int id, int report, byte[] payload) {
        int length = 20 + payload.length;
        byte[] f = new byte[length];
        int word = length << 6 | 4;
        f[0] = (byte) 0xFE;
        f[1] = (byte) word;
        f[2] = (byte) (word >> 8);
        f[3] = 2;
        f[4] = (byte) src;
        f[5] = 7;
        f[8] = (byte) seq;
        f[9] = (byte) (seq >> 8);
        f[16] = (byte) group;
        f[17] = (byte) id;
        f[18] = (byte) (report << 4);
        f[19] = (byte) (report >> 4);
        System.arraycopy(payload, 0, f, 20, payload.length);
        int crc16 = crc16(f, 0, 10);
        f[10] = (byte) crc16;
        f[11] = (byte) (crc16 >> 8);
        int crc32 = crc32(f, 16, length - 16);
        for (int i = 0; i < 4; i++) {
            f[12 + i] = (byte) (crc32 >> (8 * i));
        }
        return f;
    }

    /** CRC-16/MCRF4XX. */
    static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        return crc;
    }

    /** CRC-32/MPEG-2 fed per 4-byte little-endian word, high byte first; tail zero-padded. */
    static int crc32(byte[] b, int off, int len) {
        if (len <= 0) {
            return 0;
        }
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < len; i += 4) {
            for (int k = 3; k >= 0; k--) {
                int v = i + k < len ? b[off + i + k] & 0xFF : 0;
                crc ^= v << 24;
                for (int j = 0; j < 8; j++) {
                    crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
                }
            }
        }
        return crc;
    }
}
