/*
 * Backs the story preview screen. It looks up the built video file and fetches the current
 * template's video edit settings asynchronously. It saves a finished video by renaming it into the
 * media directory under a millisecond-timestamp name. After a successful move it asks the media
 * scanner to index the file, then reports the result and target path through a callback.
 */
package com.briritor.gh4.view.story.model;

import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.briritor.gh4.constant.Module;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(PreviewModel.class);

    /**
     * Returns true only when all of these hold: the source exists, the target's parent directory
     * exists or can be created, the target does not exist yet, and renameTo succeeds. Any
     * exception is logged and yields false.
     */
    private boolean rename(String src, String tar) {
        boolean success = false;

        try {
            File srcF = new File(src);
            File tarF = new File(tar);
            File tarDir = tarF.getParentFile();

            if (srcF.exists() && (tarDir.exists() || tarDir.mkdirs()) && !tarF.exists()) {
                if (srcF.renameTo(tarF)) {
                    success = true;
                } else {
                    LOG.debug("Rename to ({}) failed", tarF.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            LOG.debug("Rename exception", e);
        }

        return success;
    }

    public void requestBuilderEdit(final RequestEditCallback callback) {
        storyMng.requestTemplate(mainHandler, new StoryManager.RequestTemplateCallback() {
            @Override
            public void call(TemplateManager.Item item) {
                // Walks item to video to edit and hands null to the callback if any link is
                // missing, so the callback still runs without a template.
                TemplateManager.Item.Video.Edit edit = null;

                if (null != item) {
                    TemplateManager.Item.Video video = item.getVideo();
                    if (null != video) {
                        edit = video.getEdit();
                    }
                }

                if (null != callback) {
                    callback.call(edit);
                }
            }
        });
    }

    /**
     * Returns the builder output path only when it is non-empty and the file exists on disk;
     * otherwise it returns null.
     */
    public String getBuilderFile() {
        String builderFile = storyMng.getBuilderFile();
        if (null != builderFile && !TextUtils.isEmpty(builderFile)) {
            File f = new File(builderFile);
            if (!f.exists()) {
                builderFile = null;
            }
        } else {
            builderFile = null;
        }

        return builderFile;
    }

    public String getSaveFilePath() {
        // Produces a path such as <cache dir>/1234567890123.mp4 from the current milliseconds, or
        // an empty string when the cache directory is unset.
        return null != Module.MEDIA_CACHE_DIR ? String.format(Locale.US, "%s/%d.mp4", Module.MEDIA_CACHE_DIR.getAbsolutePath(), System.currentTimeMillis()) : "";
    }

    public void save(String src, Callback callback) {
        String tar = "";
        if (null != Module.MEDIA_DIR) {
            tar = String.format(Locale.US, "%s/%d.mp4", Module.MEDIA_DIR.getAbsolutePath(), System.currentTimeMillis());
        }

        boolean success = true;

        // Because of short-circuit evaluation, rename is attempted only when both paths are
        // non-empty.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(tar) || !rename(src, tar)) {
            success = false;
        }

        if (success) {
            // The null listener makes the scan fire-and-forget; the callback below does not wait
            // for indexing.
            MediaScannerConnection.scanFile(DirectoryUtil.getContext(), new String[]{ tar }, new String[]{ "video/mp4" }, null);
        }

        if (null != callback) {
            // The target path is passed even on failure, and it is an empty string when MEDIA_DIR
            // is null.
            callback.call(success, tar);
        }
    }

    public interface Callback {
        void call(boolean success, String mediaFile);
    }

    public interface RequestEditCallback {
        void call(TemplateManager.Item.Video.Edit item);
    }
}
