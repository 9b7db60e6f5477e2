/*
 * Backs the preview screen. It reads the built story file from StoryManager, fetches the
 * template's edit settings, and saves a video by moving it into the media directory under a name
 * built from the current time. A successful move is followed by a media scan, and results return
 * through the two callback interfaces.
 */
package com.briritor.palm.view.story.model;

import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.briritor.palm.constant.Module;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.story.TemplateManager;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewModel extends BaseModel {
    
    private static final Logger LOG = LoggerFactory.getLogger(PreviewModel.class);
    
    /**
     * Moves a file only when the source exists, the target's parent exists or can be made, and the
     * target is absent. A failed rename or any exception, such as one from a path with no parent,
     * returns false.
     */
    private boolean rename(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            File dir = newFile.getParentFile();
            if (oldFile.exists() && (dir.exists() || dir.mkdirs()) && !newFile.exists()) {
                if (oldFile.renameTo(newFile)) { 
                    return true; 
                }
                LOG.debug("Rename to ({}) failed", newFile.getAbsolutePath());
            }
        } catch (Exception e) {
            LOG.debug("Rename exception", e);
        }
        return false;
    }
    
    public void requestBuilderEdit(final RequestEditCallback callback) {
        storyMng.requestTemplate(mainHandler, new StoryManager.RequestTemplateCallback() {
            @Override public void call(TemplateManager.Item item) {
                // Walks item, then video, then edit, and passes null as soon as any link is
                // missing.
                TemplateManager.Item.Video video = item != null ? item.getVideo() : null;
                TemplateManager.Item.Video.Edit edit = video != null ? video.getEdit() : null;
                if (callback != null) { callback.call(edit); }
            }
        });
    } 
    
    public String getBuilderFile() {
        String filePath = storyMng.getBuilderFile();
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // Returns the path only if the file exists; a null or empty path gives null, never an
            // empty string.
            return !file.exists() ? null : filePath;
        }
        return null;
    }
    
    public String getSaveFilePath() {
        // Names the file by the current millis, as <cache>/<millis>.mp4, and returns an empty
        // string when the cache directory is null.
        return Module.MEDIA_CACHE_DIR != null ? String.format(Locale.US, "%s/%d.mp4", Module.MEDIA_CACHE_DIR.getAbsolutePath(), System.currentTimeMillis()) : ""; 
    }
    
    public void save(String oldPath, Callback callback) {
        String newPath = Module.MEDIA_DIR != null ? String.format(Locale.US, "%s/%d.mp4", Module.MEDIA_DIR.getAbsolutePath(), System.currentTimeMillis()) : "";
        // An empty old or new path skips the rename and counts as a failure.
        boolean isRenamed = !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath) && rename(oldPath, newPath);
        if (isRenamed) {
            String filePath = newPath;
            // Registers the moved file with the media store as video/mp4 so media apps can list
            // it.
            MediaScannerConnection.scanFile(DirectoryUtil.getContext(), new String[]{filePath}, new String[]{"video/mp4"}, null);
            if (callback != null) { callback.call(true, filePath); }
        } else {
            // On failure the callback still gets the intended path, which is empty when MEDIA_DIR
            // is null.
            if (callback != null) { callback.call(false, newPath); }
        }
    }
    
    public interface Callback {
        void call(boolean succeed, String path);
    }
    
    public interface RequestEditCallback {
        void call(TemplateManager.Item.Video.Edit edit);
    }
}
