/*
 * Computes the MD5 digest of a file by streaming it through MessageDigest in 8 KB chunks. It
 * renders the 16-byte result as 32 lowercase hex characters.
 */
package com.briritor.support.network.okhttp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files, as lowercase hex.
 */
public class MD5Util {

    /**
     * A missing or unreadable file throws IOException.
     */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wraps the missing algorithm as an IOException, so callers handle one checked
            // exception.
            throw new IOException(e);
        }
        // The stream is closed even when a read fails.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff maps the signed byte to 0–255, so 0xAB prints "ab" and not "ffffffab". %02x
            // pads, so 0x0A prints "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private MD5Util() {
    }
}
