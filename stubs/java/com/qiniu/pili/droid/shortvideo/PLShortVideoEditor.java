// Stand-in for Qiniu's short-video SDK PLShortVideoEditor: plays the source on a clock (draws nothing, applies no
// filter, audio or watermark) and saves by copying the source to the destination on a background thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.res.AssetFileDescriptor;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.Collections;

public class PLShortVideoEditor {

    private PLVideoEditSetting editSetting;
    private PLVideoEncodeSetting encodeSetting;
    private PLWatermarkSetting watermark;
    private PLVideoSaveListener saveListener;
    private AssetFileDescriptor audioMixAsset;
    private String filter;
    private float videoVolume = 1f;
    private float audioMixVolume = 1f;
    private boolean loop;
    private long durationMs;
    private boolean playing;
    private long startUptime;
    private int pausedPosition;
    private SaveTask task;

    /**
     * The view is ignored here, while the Qiniu editor renders its preview into this
     * GLSurfaceView.
     */
    public PLShortVideoEditor(GLSurfaceView view) {
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        editSetting = setting;
        durationMs = null == setting ? 0 : PLMediaFile.durationOf(setting.getSourceFilepath());
    }

    public void setVideoEncodeSetting(PLVideoEncodeSetting setting) {
        encodeSetting = setting;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public void setPlaybackLoop(boolean loop) {
        this.loop = loop;
    }

    public void setBuiltinFilter(String name) {
        filter = name;
    }

    public void setAudioMixAsset(AssetFileDescriptor afd) {
        audioMixAsset = afd;
    }

    public void setAudioMixVolume(float videoVolume, float audioMixVolume) {
        this.videoVolume = videoVolume;
        this.audioMixVolume = audioMixVolume;
    }

    public void setWatermark(PLWatermarkSetting setting) {
        watermark = setting;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return pausedPosition;
        }
        long elapsed = SystemClock.uptimeMillis() - startUptime;
        if (durationMs <= 0) {
            return 0;
        }
        // The position comes from the uptime clock since start, not from any decoding. For
        // example, with a 5000 ms source and looping on, 12 300 ms after startPlayback gives 2300.
        // With looping off it holds at 5000.
        return (int) (loop ? elapsed % durationMs : Math.min(elapsed, durationMs));
    }

    public void startPlayback() {
        pausedPosition = 0;
        resumePlayback();
    }

    public void resumePlayback() {
        if (!playing) {
            startUptime = SystemClock.uptimeMillis() - pausedPosition;
            playing = true;
        }
    }

    public void pausePlayback() {
        pausedPosition = getCurrentPosition();
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        pausedPosition = 0;
    }

    public void seekTo(int position) {
        pausedPosition = (int) Math.max(0, Math.min(position, durationMs));
        startUptime = SystemClock.uptimeMillis() - pausedPosition;
    }

    public void save() {
        if (null == editSetting) {
            saveListener.onSaveVideoFailed(SaveTask.ERROR_NO_SUCH_FILE);
            return;
        }
        task = new SaveTask(Collections.singletonList(editSetting.getSourceFilepath()), 0, -1,
                editSetting.getDestFilepath(), saveListener);
        task.start();
    }

    public void cancelSave() {
        if (null != task) {
            task.cancel();
        }
    }
}
