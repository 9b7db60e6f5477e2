/*
 * Lets the user preview and save an edited video with PLShortVideoEditor. onCreateView builds the
 * editor over the surface view and points it at the main model's edit file and the current paged
 * item's cache path. It also starts a repeating timer. onResume then applies the template's
 * filter, audio and watermark and starts playback. Each timer tick reads the editor's position to
 * refresh the time label, seek bar and play button, while the seek bar and play button drive the
 * editor in turn. A successful save marks the item local and sets the view style to 2, which
 * leaves this screen.
 */
package com.briritor.gh4.view.media.activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;

import com.briritor.common.foundation.Timer;
import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4MediaEditFragmentBinding;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.media.model.EditModel;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.support.fragment.BaseFragment;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;

import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 编辑
 */
public final class EditFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(EditFragment.class);

    private Gh4MediaEditFragmentBinding binding;
    /**
     * Created along with the fragment; the update timer delivers its ticks through it, and
     * onDestroy clears whatever is still queued on it.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Assigned in initSurfaceView before any early return, so the timer, buttons and lifecycle
     * callbacks find an editor once the view exists.
     */
    private PLShortVideoEditor editor;
    /**
     * Clip length in milliseconds, read once at setup; it stays 0 when setup returns early, which
     * updateSeekBar guards against.
     */
    private long duration;
    /**
     * Last playback position seen by updatePlayButton, seeded at setup; a change between ticks is
     * taken to mean playback is running.
     */
    private int position;
    private Timer updateTimer;
    /**
     * Audio descriptor currently handed to the editor; this fragment owns it and closes it when it
     * is replaced or the fragment is destroyed.
     */
    private AssetFileDescriptor audioAsset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4MediaEditFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(EditModel.class));
        binding.setLifecycleOwner(this);
        initReturnButton();
        initSurfaceView();
        initSeekBar();
        initPlayButton();
        initSaveButton();
        createUpdateTimer();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped first so no further tick reads the editor or the binding's views;
        // the editor's playback and any running save are then stopped.
        destroyUpdateTimer();
        // 停止播放
        editor.stopPlayback();
        // 停止保存
        editor.cancelSave();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-applies the template's edit settings and restarts playback; if the
        // template, its video or its edit part is null, updatePreview is skipped and playback is
        // not started here.
        TemplateManager.Item template = binding.getMainModel().getTemplate();
        if (null != template) {
            TemplateManager.Item.Video video = template.getVideo();
            if (null != video) {
                TemplateManager.Item.Video.Edit edit = video.getEdit();
                if (null != edit) {
                    updatePreview(edit);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message on mainHandler, including anything the timer
        // queued through it.
        mainHandler.removeCallbacksAndMessages(null);
        // Releases the audio descriptor kept from the last updatePreview.
        closeAudioAsset();
    }

    /**
     * 初始化返回按钮控件
     */
    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View style 2 makes MainActivity show the paged fragment in place of this one.
                binding.getMainModel().getViewStyle().setValue(2);
            }
        });
    }

    /**
     * 初始化预览控件
     */
    private void initSurfaceView() {
        final MainModel mainModel = binding.getMainModel();
        // Built before the checks below, so the editor exists even when setup is abandoned.
        editor = new PLShortVideoEditor(binding.surfaceView);
        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        // Each missing input (data source, current item, edit file) sends the view back to style 2
        // and leaves the editor unconfigured and duration at 0.
        if (null == dataSource) {
            mainModel.getViewStyle().setValue(2);
            return;
        }
        final MediaManager.Item item = dataSource.getItem(mainModel.getPagedCurrentItem());
        if (null == item) {
            mainModel.getViewStyle().setValue(2);
            return;
        }
        String editFile = mainModel.getEditFile();
        if (null == editFile) {
            mainModel.getViewStyle().setValue(2);
            return;
        }
        editor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(final String path) {
                // The save callbacks are posted onto the root view's queue so the model and views
                // are updated from the UI thread.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        // The item is marked as locally available before the view switches away,
                        // so the paged screen sees the new state.
                        MediaManager.getInstance().updateItemSourceStateToLocal(item);
                        mainModel.getViewStyle().setValue(2);
                    }
                });
            }

            @Override
            public void onSaveVideoFailed(int error) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the loading view is hidden and the save button made clickable
                        // again, so the user can retry.
                        showLoadingView(false);
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingView(false);
                    }
                });
            }

            @Override
            public void onProgressUpdate(float v) {
            }
        });
        // Output is encoded at a preferred 1920x1080 and 30 fps.
        PLVideoEncodeSetting encodeSetting = new PLVideoEncodeSetting(getContext());
        encodeSetting.setPreferredEncodingSize(1920, 1080);
        // 5 * 1024 * 1000 = 5,120,000 bits per second.
        encodeSetting.setEncodingBitrate(5 * 1024 * 1000); // 5Mbps
        encodeSetting.setEncodingFps(30);
        editor.setVideoEncodeSetting(encodeSetting);
        PLVideoEditSetting videoEditSetting = new PLVideoEditSetting();
        videoEditSetting.setSourceFilepath(editFile);
        // The saved file is written to the current item's source cache path, the same item the
        // success callback marks as local.
        videoEditSetting.setDestFilepath(item.getSourceCachePath());
        editor.setVideoEditSetting(videoEditSetting);
        editor.setPlaybackLoop(true);
        // Start position and duration are captured once here and are not refreshed later.
        position = editor.getCurrentPosition();
        duration = editor.getDurationMs();
    }

    /**
     * 初始化播放按钮控件
     */
    private void initPlayButton() {
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected state comes from updatePlayButton: selected means the position moved
                // since the last tick, so a tap pauses; otherwise it resumes.
                if (v.isSelected()) {
                    /* 暂停视频 */
                    editor.pausePlayback();
                } else {
                    /* 播放视频 */
                    editor.resumePlayback();
                }
            }
        });
    }

    /**
     * 初始化滑动条控件
     */
    private void initSeekBar() {
        SeekBar seekBar = binding.seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek; the setProgress calls from updateSeekBar report fromUser
                // as false and are ignored, so the timer does not trigger seeks.
                if (b) {
                    // 计算进度
                    int position = (int) (duration * (i / 100.0f));
                    // Progress is read as a percentage of duration, matching updateSeekBar: with
                    // duration 60000 ms and progress 25 the seek target is 15000 ms.
                    editor.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and resumes when it is released.
                editor.pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editor.resumePlayback();
            }
        });
    }

    /**
     * 初始化保存视频文件按钮
     */
    private void initSaveButton() {
        Button saveButton = binding.saveButton;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view goes up and the save button stops taking clicks before saving
                // starts; failure or cancel undoes this, and success leaves the screen.
                showLoadingView(true);
                editor.save();
            }
        });
    }

    /**
     * 显示加载视图
     *
     * @param enabled 是否显示
     */
    private void showLoadingView(boolean enabled) {
        View loadingView = binding.loadingView;
        View imageView = binding.imageView;
        Button saveButton = binding.saveButton;
        if (enabled) {
            // The rotating image is the busy indicator; the else branch clears its animation when
            // loading ends.
            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.gh4_home_centre_rotate));
            loadingView.setVisibility(View.VISIBLE);
            saveButton.setClickable(false);
        } else {
            imageView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            saveButton.setClickable(true);
        }
    }

    /**
     * 更新时间
     */
    private void updateTimeLabel() {
        // Milliseconds are truncated to whole seconds, and hours are shown only from 3600 s up:
        // 3725 s gives 01:02:05, 125 s gives 02:05.
        int currentSecond = editor.getCurrentPosition() / 1000;
        long totalSecond = duration / 1000;
        String current;
        if (currentSecond >= 60 * 60) {
            current = String.format(Locale.US, "%02d:%02d:%02d",
                    currentSecond / 3600, (currentSecond % 3600) / 60, (currentSecond % 60));
        } else {
            current = String.format(Locale.US, "%02d:%02d", (currentSecond % 3600) / 60, (currentSecond % 60));
        }
        String total;
        // The total follows the same rule, so a 10-minute clip shows 10:00.
        if (totalSecond >= 60 * 60) {
            total = String.format(Locale.US, "%02d:%02d:%02d",
                    totalSecond / 3600, (totalSecond % 3600) / 60, (totalSecond % 60));
        } else {
            total = String.format(Locale.US, "%02d:%02d", (totalSecond % 3600) / 60, (totalSecond % 60));
        }

        // Joined with spaced slashes, e.g. "02:05  /  10:00".
        String time = String.format(Locale.US, "%s  /  %s", current, total);
        binding.timeLabel.setText(time);
    }

    /**
     * 更新进度
     */
    private void updateSeekBar() {
        int currentPosition = editor.getCurrentPosition();
        int progress = 0;
        // A zero duration leaves progress at 0; otherwise position 15000 of 60000 ms gives 25.
        if (0 != duration) {
            progress = (int) ((currentPosition / (float) duration) * 100);
        }
        SeekBar seekBar = binding.seekBar;
        seekBar.setProgress(progress);
    }

    /**
     * 更新播放按钮
     */
    private void updatePlayButton() {
        boolean isSelected = false;
        int currentPosition = editor.getCurrentPosition();
        // A position that changed since the previous tick marks the button selected; an unchanged
        // one, as when paused, clears it.
        if (position != currentPosition) {
            position = currentPosition;
            isSelected = true;
        }
        binding.playButton.setSelected(isSelected);
    }

    /**
     * 创建更新定时器
     */
    private void createUpdateTimer() {
        // Cancelling any existing timer first keeps a second call from leaving an older timer
        // running.
        destroyUpdateTimer();
        // Ticks repeat with a period of 0.2 through mainHandler and refresh the label, seek bar
        // and play button in that order.
        updateTimer = Timer.newBuilder().period(0.2f).callback(mainHandler, new Runnable() {
            @Override
            public void run() {
                // 更新时间
                updateTimeLabel();
                // 更新进度
                updateSeekBar();
                // 更新播放
                updatePlayButton();
            }
        }).repeatForever(true).build();
    }

    /**
     * 销毁更新定时器
     */
    private void destroyUpdateTimer() {
        if (null == updateTimer) {
            return;
        }
        // The field is nulled after cancelling, so a second call returns early.
        updateTimer.cancel();
        updateTimer = null;
    }

    private void closeAudioAsset() {
        if (null == audioAsset) {
            return;
        }
        // A close failure is only logged; the field is cleared either way.
        try {
            audioAsset.close();
        } catch (IOException e) {
            LOG.debug("Close audio file exception", e);
        }
        audioAsset = null;
    }

    /**
     * 更新预览
     *
     * @param edit 编辑参数
     */
    private void updatePreview(TemplateManager.Item.Video.Edit edit) {
        // The filter stays null unless the edit names a non-empty filter; the result is passed to
        // the editor even when null, replacing any earlier filter.
        String filter = null;
        if (null != edit) {
            TemplateManager.Item.Video.Edit.Filter editFilter = edit.getFilter();
            if (null != editFilter && !TextUtils.isEmpty(editFilter.getName())) {
                filter = editFilter.getName();
            }
        }
        editor.setBuiltinFilter(filter);
        AssetFileDescriptor audio = null;
        // Audio needs both an edit and an attached context, since the file is opened from the
        // app's assets.
        if (null != edit && null != getContext()) {
            AssetManager assets = getContext().getAssets();
            TemplateManager.Item.Video.Edit.Audio editAudio = edit.getAudio();
            if (null != editAudio && !TextUtils.isEmpty(editAudio.getFile())) {
                try {
                    audio = assets.openFd(editAudio.getFile());
                    // Mix volumes are set only once the asset has opened; any exception leaves
                    // audio null and is only logged.
                    editor.setAudioMixVolume(0.0f, 1.0f);
                } catch (Exception e) {
                    LOG.debug("Open audio file exception", e);
                }
            }
        }
        // The new descriptor, possibly null, goes to the editor before the previous one is closed,
        // and is then kept so the next update or onDestroy closes it.
        editor.setAudioMixAsset(audio);
        closeAudioAsset();
        audioAsset = audio;
        // 更新水印
        binding.surfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after being posted to the surface view, once playback has started;
                // with the story watermark setting off, a null setting is passed.
                PLWatermarkSetting watermarkSetting = null;
                if (Configure.setting.isStoryWatermark()) {
                    watermarkSetting = new PLWatermarkSetting();
                    watermarkSetting.setResourceId(R.drawable.gh4_story_watermark);
                    watermarkSetting.setSize(0.1053f, 0.082f);
                    watermarkSetting.setPosition(0.0368f, 0.87f);
                }
                editor.setWatermark(watermarkSetting);
            }
        }, 500);
        // 开启播放
        editor.startPlayback();
    }
}
