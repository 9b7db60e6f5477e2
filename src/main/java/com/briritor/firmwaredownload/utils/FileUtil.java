/*
 * Loads a whole firmware file into a byte array for packaging, and reports every failure as null
 * rather than as an exception.
 */
package com.briritor.firmwaredownload.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件工具
 */
public class FileUtil {
    private static final Logger LOG = LoggerFactory.getLogger(FileUtil.class);

    /**
     * Reads a whole file into memory. Returns null when the file is missing or cannot be read.
     */
    public static byte[] getFileBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            LOG.debug("File not found: {}", path);
            return null;
        }
        // The array is sized from the length the file has at this moment.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            // A single read may return fewer bytes than asked for, so reading goes on until the
            // array is full.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // A file that shrank after being measured yields null instead of a partly filled
                // array.
                if (n < 0) {
                    return null;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            LOG.debug("Read file failed: {}", path, e);
            return null;
        }
    }
}
