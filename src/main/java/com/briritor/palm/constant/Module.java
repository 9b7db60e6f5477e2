/*
 * Holds the module name and three directories that DirectoryUtil resolves once, when this class is
 * first initialized.
 */
package com.briritor.palm.constant;

import com.briritor.support.store.shared.Constants;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;

public final class Module {

    public static final String NAME = "Palm";

    public static final File CONFIGURE_DIR = DirectoryUtil.getConfigureDir(NAME);
    public static final File MEDIA_CACHE_DIR = DirectoryUtil.getMediaCacheDir(NAME);

    /**
     * Unlike the two above, this is keyed by Constants.currentType's name rather than NAME, and
     * that name is read only once, at class initialization.
     */
    public static final File MEDIA_DIR = DirectoryUtil.getMediaDir(Constants.currentType.name());
}
