/*
 * Plays a story video from the builder file in an embedded short-video editor, lets the user
 * scrub, pause and resume it, and exports it to the model's save path. onCreateView binds the
 * views and creates the editor. Each onResume asks PreviewModel for the current edit, applies its
 * filter, audio and watermark, and starts playback. A repeating timer refreshes the time label,
 * seek bar and play button from the editor's current position. Saving runs in the editor, and its
 * listener hops back to the view thread; on success the model stores the file and the host
 * activity finishes with an OK result.
 */
package com.briritor.gh4.view.story.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;

import com.briritor.common.foundation.Timer;
import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4StoryPreviewFragmentBinding;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.story.model.MainModel;
import com.briritor.gh4.view.story.model.PreviewModel;
import com.briritor.support.fragment.BaseFragment;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewFragment extends BaseFragment {

    private static final Logger LOG =
            LoggerFactory.getLogger(PreviewFragment.class);

    /**
     * Created with the fragment, so timer callbacks are delivered through the looper of the thread
     * that built it; onDestroy clears everything still queued on it.
     */
    private final Handler mainHandler = new Handler();
    private Gh4StoryPreviewFragmentBinding binding;
    /**
     * Set in initSurfaceView before any listener or timer can use it, and used until onDestroyView
     * stops playback and cancels any save.
     */
    private PLShortVideoEditor editor;
    private Timer updateTimer;

    /**
     * Last playback position seen by updatePlayButton; a change between ticks is what marks the
     * video as playing.
     */
    private int position;
    /**
     * Clip length in milliseconds, read once after the edit settings are applied; the seek bar,
     * the time label and the seek mapping all scale by it.
     */
    private long duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle arguments) {
        binding = Gh4StoryPreviewFragmentBinding.inflate(inflater, parent, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PreviewModel.class));
        binding.setLifecycleOwner(this);
        // The models are bound first because initSurfaceView reads the PreviewModel from the
        // binding, and the editor must exist before the seek bar, play and save handlers and the
        // timer call it.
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
        // The timer is stopped first so no refresh tick reaches the editor after playback is
        // stopped and a pending export is cancelled.
        destroyUpdateTimer();
        editor.stopPlayback();
        editor.cancelSave();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen re-applies the latest edit and restarts
        // playback through updatePreview.
        binding.getSelfModel().requestBuilderEdit(new PreviewModel.RequestEditCallback() {
            @Override
            public void call(TemplateManager.Item.Video.Edit edit) {
                updatePreview(edit);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any timer callbacks still queued on mainHandler so none run after the fragment is
        // gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void initSurfaceView() {
        final PreviewModel selfModel = binding.getSelfModel();
        editor = new PLShortVideoEditor(binding.surfaceView);
        String sourceFilepath = selfModel.getBuilderFile();
        // Without a source file nothing can be previewed, so the host activity is closed and no
        // listener or encode settings are installed.
        if (null == sourceFilepath) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        editor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String file) {
                // The save callbacks are posted to the root view so the model call and the view
                // changes run on the UI thread.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        // The model stores the exported file; only a successful result closes the
                        // activity with save_result set to true, while a failed store just hides
                        // the loading view so the user can try again.
                        selfModel.save(file, new PreviewModel.Callback() {
                            @Override
                            public void call(boolean success, String error) {
                                showLoadingView(false);
                                if (success && getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("save_result", true);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                });
            }
            // Failure and cancel only hide the loading view and leave the activity open.
            @Override
            public void onSaveVideoFailed(int i) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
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
            public void onProgressUpdate(float p) {
                // Ignore
            }
        });
        // The export is encoded at a preferred 1920x1080, 5,120,000 bit/s and 30 fps.
        PLVideoEncodeSetting encodeSetting = new PLVideoEncodeSetting(getContext());
        encodeSetting.setPreferredEncodingSize(1920, 1080);
        encodeSetting.setEncodingBitrate(5120000);
        encodeSetting.setEncodingFps(30);
        editor.setVideoEncodeSetting(encodeSetting);
        PLVideoEditSetting editSetting = new PLVideoEditSetting();
        editSetting.setSourceFilepath(sourceFilepath);
        editSetting.setDestFilepath(selfModel.getSaveFilePath());
        editor.setVideoEditSetting(editSetting);
        editor.setPlaybackLoop(true);
        position = editor.getCurrentPosition();
        duration = editor.getDurationMs();
    }

    private void initPlayButton() {
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updatePlayButton selects the button when the position advanced during the last
                // tick, so a selected button means the video is playing and a click pauses it.
                if (view.isSelected()) {
                    editor.pausePlayback();
                } else {
                    editor.resumePlayback();
                }
            }
        });
    }

    private void initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps the progress percent to milliseconds: with a duration of 60,000 and
                    // progress 25, 60,000 × 0.25 gives a seek to 15,000.
                    int seekPosition = (int) (duration * (progress / 100.0f));
                    editor.seekTo(seekPosition);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and resumes on release, so seeks made
                // during the drag are not overrun by running playback.
                editor.pausePlayback();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editor.resumePlayback();
            }
        });
    }

    private void initSaveButton() {
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading view is shown first, which makes the save button unclickable until a
                // listener callback hides it again and blocks a second save while one runs.
                showLoadingView(true);
                editor.save();
            }
        });
    }

    /**
     * true shows a rotating image over the loading view and disables the save button; false stops
     * the animation, hides the view and enables the button again.
     */
    private void showLoadingView(boolean result) {
        View loadingView = binding.loadingView;
        View imageView = binding.imageView;
        Button saveButton = binding.saveButton;
        if (result) {
            Animation animation =
                    AnimationUtils.loadAnimation(
                            getContext(), R.anim.gh4_home_centre_rotate);
            imageView.startAnimation(animation);
            loadingView.setVisibility(View.VISIBLE);
            saveButton.setClickable(false);
        } else {
            imageView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            saveButton.setClickable(true);
        }
    }

    /**
     * Builds "current  /  total", and each side switches to an hours field only at 3600 seconds or
     * more: a position of 75,500 ms and a duration of 3,725,000 ms give "01:15  /  01:02:05".
     */
    private void updateTimeLabel() {
        int ms = editor.getCurrentPosition();
        long mt = duration;
        int ss = ms / 1000;
        long st = mt / 1000;
        String label;
        String f;
        if (ss >= 3600) {
            f = "%02d:%02d:%02d";
            label = String.format(Locale.US, f, (ss / 3600), (ss % 3600) / 60, (ss % 60));
        } else {
            f = "%02d:%02d";
            label = String.format(Locale.US, f, (ss % 3600) / 60, (ss % 60));
        }
        String total;
        if (st >= 3600) {
            f = "%02d:%02d:%02d";
            total = String.format(Locale.US, f, (st / 3600), (st % 3600) / 60, (st % 60));
        } else {
            f = "%02d:%02d";
            total = String.format(Locale.US, f, (st % 3600) / 60, (st % 60));
        }
        f = "%s  /  %s";
        label = String.format(Locale.US, f, label, total);
        binding.timeLabel.setText(label);
    }

    private void updateSeekBar() {
        int position = editor.getCurrentPosition();
        int progress = 0;
        // A zero duration leaves progress at 0 so there is no division by it; otherwise position
        // 15,000 of 60,000 gives 25.
        if (0 != duration) {
            progress = (int) (((float) position / duration) * 100.0f);
        }
        binding.seekBar.setProgress(progress);
    }

    /**
     * The local position shadows the field; comparing the two tells whether playback moved since
     * the previous tick, and the field is then advanced to the new value.
     */
    private void updatePlayButton() {
        int position = editor.getCurrentPosition();
        boolean selected = false;
        if (this.position != position) {
            this.position = position;
            selected = true;
        }
        binding.playButton.setSelected(selected);
    }

    private void createUpdateTimer() {
        // Any existing timer is cancelled first so repeated calls never leave two timers ticking.
        destroyUpdateTimer();
        // Each tick runs the three refreshes in order through mainHandler and repeats until
        // destroyUpdateTimer cancels it.
        updateTimer = Timer
                .newBuilder()
                .period(0.2f)
                .callback(mainHandler, new Runnable() {
                    @Override
                    public void run() {
                        updateTimeLabel();
                        updateSeekBar();
                        updatePlayButton();
                    }
                })
                .repeatForever(true)
                .build();
    }

    private void destroyUpdateTimer() {
        // Does nothing when no timer exists, so both onDestroyView and createUpdateTimer can call
        // it.
        if (null == updateTimer) {
            return;
        }
        updateTimer.cancel();
        updateTimer = null;
    }

    /**
     * Applies one edit. A missing or blank filter name passes null to the editor, and a missing
     * audio file, or one that fails to open, leaves the descriptor null, and that null is what the
     * editor receives.
     */
    private void updatePreview(TemplateManager.Item.Video.Edit edit) {
        String filterName = null;
        if (null != edit) {
            TemplateManager.Item.Video.Edit.Filter filter = edit.getFilter();
            if (null != filter && !TextUtils.isEmpty(filter.getName())) {
                filterName = filter.getName();
            }
        }
        editor.setBuiltinFilter(filterName);
        AssetFileDescriptor descriptor = null;
        if (null != edit && null != getContext()) {
            AssetManager assets = getContext().getAssets();
            TemplateManager.Item.Video.Edit.Audio audio = edit.getAudio();
            if (null != audio && !TextUtils.isEmpty(audio.getFile())) {
                String file = audio.getFile();
                try {
                    descriptor = assets.openFd(file);
                    // The mix volumes are set only once the asset has opened.
                    editor.setAudioMixVolume(0.0f, 1.0f);
                } catch (Exception e) {
                    LOG.debug("Open audio file exception", e);
                }
            }
        }
        editor.setAudioMixAsset(descriptor);
        // The watermark is applied 100 ms later, after startPlayback below has been called; when
        // the setting is off, null is passed instead of a watermark.
        binding.surfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PLWatermarkSetting setting = null;
                if (Configure.setting.isStoryWatermark()) {
                    setting = new PLWatermarkSetting();
                    setting.setResourceId(R.drawable.gh4_story_watermark);
                    setting.setSize(0.1053f, 0.0820f);
                    setting.setPosition(0.0368f, 0.8700f);
                }
                editor.setWatermark(setting);
            }
        }, 100L);
        editor.startPlayback();
    }

}
