/*
 * Resolves app storage directories and creates them on demand. initialize must run first: it keeps
 * the Context and caches the external files and cache dirs and the internal files and cache dirs.
 * Each getter checks its module name, then joins a fixed subpath to one of these roots through
 * getDir, which makes any missing folders. Before initialize, every getter rooted in a cached dir
 * returns null.
 */
package com.briritor.support.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Return data storage directory.
 */
public final class DirectoryUtil {

    private static final Logger LOG = LoggerFactory.getLogger(DirectoryUtil.class);

    public static final String FIMI_PLAY = "Palm";

    /**
     * Read when the class loads, so the DCIM path works even before initialize is called.
     */
    private static File externalStorageDir = Environment.getExternalStorageDirectory();

    private static File externalFilesDir;
    private static File externalCacheDir;

    private static File internalFilesDir;
    private static File internalCacheDir;

    private static volatile boolean initialized;

    private static Context context;


    /**
     * Only the first call with a non-null context takes effect. A repeat returns false and keeps
     * the cached dirs, and a null context returns false and leaves the class uninitialized.
     */
    public static synchronized boolean initialize(Context context) {
        if (initialized) {
            LOG.debug("Repeated calls to initialization functions");
            return false;
        }
        if (context == null) {
            LOG.debug("context == null");
            return false;
        }

        DirectoryUtil.context = context;
        externalFilesDir = context.getExternalFilesDir(null);
        externalCacheDir = context.getExternalCacheDir();
        internalFilesDir = context.getFilesDir();
        internalCacheDir = context.getCacheDir();


        initialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }


    public static File getLogDir() {
        return getDir(externalCacheDir, "fimi/log", "Make log dir failed");
    }


    public static File getCrashDir() {
        return getDir(externalCacheDir, "fimi/crash", "Make crash dir failed");
    }


    public static File getMediaDir(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make media dir failed, module == null");
            return null;
        }
        // Example: module "Palm" gives <external storage>/DCIM/Palm. This is the only path here
        // under the shared storage root rather than an app-specific dir.
        return getDir(externalStorageDir, "DCIM/" + module, "Make media dir failed");
    }


    public static File getMediaCacheDir(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make media cache dir failed, module == null");
            return null;
        }
        return getDir(externalCacheDir, "media/" + module + "/thumb", "Make media cache dir failed");
    }


    public static File getTempDir(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make temp dir failed, module == null");
            return null;
        }
        // Example: module "x" gives <external cache>/x/temp.
        return getDir(externalCacheDir, module + "/temp", "Make temp dir failed");
    }

    public static File getPreferenceDir(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make preference dir failed, module == null");
            return null;
        }
        return getDir(internalFilesDir, module + "/preference", "Make preference dir failed");
    }


    public static File getConfigureDir(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make configure dir failed, module == null");
            return null;
        }
        return getDir(internalFilesDir, module + "/configure", "Make configure dir failed");
    }


    public static File getFirmwareDir(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make firmware dir failed, module == null");
            return null;
        }
        return getDir(externalCacheDir, "fimi/" + module + "/firmware", "Make firmware dir failed");
    }

    public static String getFirmwareTempFilePath(final String module) {
        if (module == null || module.isEmpty()) {
            LOG.debug("Make firmware dir failed, module == null");
            return null;
        }
        File file = getDir(externalCacheDir, "fimi/" + module + "/firmware" + "/temp", "Make firmware dir failed");
        // Returns "" rather than null when the external cache dir is unavailable, unlike the File
        // getters.
        return file != null ? file.getAbsolutePath() : "";
    }

    private static File getDir(final File parent, final String path, final String error) {
        if (parent == null) {
            LOG.debug("Parent file is null");
            return null;
        }

        File dir = parent;
        if (path != null) {
            dir = new File(parent, path);
        }

        // A failed mkdirs only logs, and the File is still returned, so callers cannot assume the
        // directory exists. A null path returns parent itself.
        if (!dir.exists() && !dir.mkdirs()) {
            if (error != null) {
                LOG.debug(error, dir.getPath());
            }
        }
        return dir;
    }

    public static Context getContext() {
        return context;
    }


    private DirectoryUtil() {
    }
}
