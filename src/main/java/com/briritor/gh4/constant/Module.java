/*
 * Resolves the configure, media cache and media directories once, at class load, from the name of
 * Constants.currentType.
 */
package com.briritor.gh4.constant;

import com.briritor.support.store.shared.Constants;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;

/**
 * 模块常量
 */
public final class Module {

    /**
     * Read once when Module loads, so later changes to currentType do not move these directories.
     */
    private static final String NAME = Constants.currentType.name();

    /**
     * 配置文件根目录
     */
    public static final File CONFIGURE_DIR = DirectoryUtil.getConfigureDir(NAME);

    /**
     * 媒体缓存根目录
     */
    public static final File MEDIA_CACHE_DIR = DirectoryUtil.getMediaCacheDir(NAME);

    /**
     * 媒体根目录
     */
    public static final File MEDIA_DIR = DirectoryUtil.getMediaDir(NAME);
}
