/*
 * Static bridge to a native panorama stitcher loaded from "native-pano". initialize copies a
 * bundled asset config into the external cache directory and hands that file's path to native
 * initConfig. The update setters and stitch are native, and stitch reports progress and its result
 * through Callback. The private constructor keeps the class from being instantiated.
 */
package com.briritor.panorama;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final public class Stitcher {

    public interface Callback {
        void onStepChanged(int progress);
        void onFinish(boolean success, String message);
    }

    /**
     * No-op Callback, so a caller overrides only the methods it needs.
     */
    public static class CallbackAdapter implements Callback {
        @Override
        public void onStepChanged(int progress) {
        }

        @Override
        public void onFinish(boolean success, String message) {
        }
    }

    static private final Logger LOG = LoggerFactory.getLogger(Stitcher.class);
    static private final String CFG_NAME = "panorama_openpano_config.cfg";

    static {
        System.loadLibrary("native-pano");
    }

    /**
     * Copies asset CFG_NAME in 1024-byte chunks to Panorama/temp/config.cfg under the external
     * cache directory, overwriting any earlier copy. Returns that path, or null after logging at
     * debug if opening or copying throws.
     */
    static private String getConfigPath(Context context) {

        AssetManager assets = context.getAssets();
        String dirPath = String.valueOf(getDir(context.getExternalCacheDir(), "Panorama/temp", "Make temp dir failed"));
        String objName = dirPath + "/" + "config.cfg";
        byte[] buffer = new byte[1024];

        try (FileOutputStream out = new FileOutputStream(new File(objName))) {

            try (InputStream inputStream = assets.open(CFG_NAME)) {

                int byteCount;

                while ((byteCount = inputStream.read(buffer)) != -1)
                    out.write(buffer, 0, byteCount);
            }

            return objName;

        } catch (Exception ex) {
            LOG.debug("Stitcher getConfigPath exception", ex);
        }

        return null;
    }

    /**
     * Returns parent/child, or parent itself when child is null, after trying to create the
     * directory. Returns null when parent is null. A failed mkdirs is only logged, so the returned
     * File may not exist.
     */
    static private File getDir(File parent, String child, String warn) {

        if (parent == null) {
            LOG.debug("Parent file is null");
            return null;
        } else if (child != null) {
            parent = new File(parent, child);
        }

        if (!parent.exists() && !parent.mkdirs() && warn != null)
            LOG.debug(warn, parent.getPath());

        return parent;
    }

    static public native void updateSiftWorkingSize(int size);

    static public native void updateRansacIterations(int iterations);

    static public native void updateMaxOutputSize(int size);

    static private native void initConfig(String path);

    /**
     * Rewrites the config file on every call, then passes whatever path getConfigPath produced to
     * the native side.
     */
    static public void initialize(Context context) {
        initConfig(getConfigPath(context));
    }

    static public native void stitch(String[] path, String output, Callback listener);

    private Stitcher() {
    }
}
