/*
 * Plays back a built video in a Qiniu short-video editor on a surface view, lets the user scrub,
 * pause and resume it, and exports it with a save button. onCreateView wires the views, builds the
 * editor from the model's builder file and starts a repeating timer. Each onResume asks the model
 * for the current edit, and updatePreview applies its filter, mixed audio and watermark before
 * starting playback. The timer refreshes the time label, seek bar and play button from the
 * editor's position. A finished export is handed to the model, and only if that save succeeds does
 * the activity finish with RESULT_OK and a save_result extra.
 */
package com.briritor.palm.view.story.activity;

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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;

import com.briritor.common.foundation.Timer;
import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmStoryPreviewFragmentBinding;
import com.briritor.palm.story.TemplateManager;
import com.briritor.palm.view.story.model.MainModel;
import com.briritor.palm.view.story.model.PreviewModel;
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
    private static final Logger LOG = LoggerFactory.getLogger(PreviewFragment.class);
    private PalmStoryPreviewFragmentBinding binding = null;
    /**
     * The update timer delivers its ticks through this handler; onDestroy drops anything still
     * queued on it.
     */
    private final Handler mainHandler = new Handler();
    private PLShortVideoEditor editor = null;
    /**
     * Length of the source video in milliseconds, read once in initSurfaceView; a value of 0 makes
     * updateSeekBar report 0 progress.
     */
    private long duration = 0;
    /**
     * Editor position seen on the previous timer tick, which updatePlayButton compares with the
     * current one to tell whether playback is moving.
     */
    private int position = 0;
    private Timer updateTimer = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmStoryPreviewFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PreviewModel.class));
        binding.setLifecycleOwner(this);
        initReturnButton();
        initSurfaceView();
        initSeekBar();
        initPlayButton();
        initSaveButton();
        // The timer is started last, so its first tick finds the editor and duration already set.
        createUpdateTimer();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled first, then playback stops and any running export is cancelled,
        // so no export outlives the view.
        destroyUpdateTimer();
        editor.stopPlayback();
        editor.cancelSave();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit is requested on every resume, so returning to this screen reapplies the latest
        // edit and restarts playback through updatePreview.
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
        // Removes every pending message on mainHandler, including timer ticks already queued.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    private void initSurfaceView() {
        final PreviewModel selfModel = binding.getSelfModel();
        editor = new PLShortVideoEditor(binding.surfaceView);

        final String builderFile = selfModel.getBuilderFile();
        // Without a builder file there is nothing to preview, so the activity is finished and the
        // editor gets no listener or settings.
        if (builderFile == null) {
            if (getActivity() != null)
                getActivity().finish();
            return;
        }

        editor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                // Editor callbacks are posted to the root view so that the model call and the view
                // changes run on the main thread.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        selfModel.save(path, new PreviewModel.Callback() {
                            @Override
                            public void call(boolean success, String detail) {
                                showLoadingView(false);
                                // A failed model save only hides the loading view, which makes the
                                // save button clickable again.
                                if (success && (getActivity() != null)) {
                                    final Intent intent = new Intent();
                                    intent.putExtra("save_result", true);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                // Failure and cancellation both just hide the loading view and re-enable the save
                // button.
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
            public void onProgressUpdate(float percentage) {
            }
        });

        final PLVideoEncodeSetting encodeSetting = new PLVideoEncodeSetting(getContext());
        // The export aims at 1920x1080, 5120 * 1000 = 5,120,000 bits per second and 30 frames per
        // second.
        encodeSetting.setPreferredEncodingSize(1920, 1080);
        encodeSetting.setEncodingBitrate(5120 * 1000);
        encodeSetting.setEncodingFps(30);
        editor.setVideoEncodeSetting(encodeSetting);

        final PLVideoEditSetting editSetting = new PLVideoEditSetting();
        editSetting.setSourceFilepath(builderFile);
        editSetting.setDestFilepath(selfModel.getSaveFilePath());
        editor.setVideoEditSetting(editSetting);

        editor.setPlaybackLoop(true);

        // Position and duration are read once here; the duration then feeds the seek bar and the
        // time label for the life of the fragment.
        position = editor.getCurrentPosition();
        duration = editor.getDurationMs();
    }

    private void initPlayButton() {
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the last timer tick saw the position move, so a click pauses a
                // playing video and resumes a stopped one.
                if (v.isSelected())
                    editor.pausePlayback();
                else
                    editor.resumePlayback();
            }
        });
    }

    private void initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is taken as a percentage of the duration: with a duration of 30000
                    // ms, progress 50 seeks to 15000 ms. The local position shadows the field and
                    // does not update it.
                    int position = (int) (duration * ((float) progress / 100.0f));
                    editor.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses for the length of the drag and resumes when the thumb is
                // released.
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
            public void onClick(View v) {
                // The loading view also makes the save button unclickable, so it cannot be pressed
                // again until a save listener callback hides the loading view.
                showLoadingView(true);
                editor.save();
            }
        });
    }

    private void showLoadingView(boolean show) {
        final View loadingView = binding.loadingView;
        final View imageView = binding.imageView;
        final Button saveButton = binding.saveButton;
        if (show) {
            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.palm_home_centre_rotate));
            loadingView.setVisibility(View.VISIBLE);
            saveButton.setClickable(false);
        } else {
            imageView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            saveButton.setClickable(true);
        }
    }

    private void updateTimeLabel() {
        // Position and duration are turned into whole seconds, and hours appear only from 3600 s
        // on: 3725 s gives 01:02:05 and 125 s gives 02:05, and the two are joined as position /
        // duration.
        final int position = editor.getCurrentPosition() / 1000;
        final long duration = this.duration / 1000;
        String positionString, durationString;
        if (position >= 3600)
            positionString = String.format(Locale.US, "%02d:%02d:%02d",
                    position / 3600, position % 3600 / 60, position % 60);
        else
            positionString = String.format(Locale.US, "%02d:%02d",
                    position % 3600 / 60, position % 60);
        if (duration >= 3600)
            durationString = String.format(Locale.US, "%02d:%02d:%02d",
                    duration / 3600, duration % 3600 / 60, duration % 60);
        else
            durationString = String.format(Locale.US, "%02d:%02d",
                    duration % 3600 / 60, duration % 60);
        final String timeString = String.format(Locale.US, "%s  /  %s", positionString, durationString);
        binding.timeLabel.setText(timeString);
    }

    private void updateSeekBar() {
        final int position = this.editor.getCurrentPosition();
        int progress = 0;
        if (0 != duration)
            progress = (int) ((float) position / duration * 100.0f);
        binding.seekBar.setProgress(progress);
    }

    private void updatePlayButton() {
        final int position = this.editor.getCurrentPosition();
        boolean isPlaying = false;
        // A position that differs from the last tick counts as playing; an unchanged position
        // unselects the button.
        if (this.position != position) {
            this.position = position;
            isPlaying = true;
        }
        binding.playButton.setSelected(isPlaying);
    }

    private void createUpdateTimer() {
        // Cancels any earlier timer so that only one keeps ticking.
        destroyUpdateTimer();
        // Repeats with a period of 0.2 until cancelled, refreshing the label, seek bar and play
        // button through mainHandler.
        updateTimer = Timer.newBuilder()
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
        final Timer timer = this.updateTimer;
        if (null == timer)
            return;
        timer.cancel();
        // The field is cleared so that a second call returns early.
        this.updateTimer = null;
    }

    private void updatePreview(TemplateManager.Item.Video.Edit edit) {
        // A null edit, a null filter or an empty filter name each clear the built-in filter.
        if (edit == null)
            editor.setBuiltinFilter(null);
        else {
            final TemplateManager.Item.Video.Edit.Filter filter = edit.getFilter();
            if ((filter == null) || TextUtils.isEmpty(filter.getName()))
                editor.setBuiltinFilter(null);
            else
                editor.setBuiltinFilter(filter.getName());
        }

        // afd stays null unless the edit names an audio asset that opens, and only on that path
        // are the mix volumes set to 0 and 1.
        AssetFileDescriptor afd = null;
        if ((edit != null) && (getContext() != null)) {
            final AssetManager assets = getContext().getAssets();
            final TemplateManager.Item.Video.Edit.Audio audio = edit.getAudio();
            if ((audio != null) && (!TextUtils.isEmpty(audio.getFile()))) {
                try {
                    afd = assets.openFd(audio.getFile());
                    editor.setAudioMixVolume(0.0f, 1.0f);
                } catch (Exception e) {
                    // An open failure is only logged, and the editor then gets a null audio asset.
                    LOG.debug("Open audio file exception", e);
                }
            }
        }
        editor.setAudioMixAsset(afd);

        Runnable watermarkRunnable = new Runnable() {
            @Override
            public void run() {
                final PLWatermarkSetting watermarkSetting;
                // A configuration flag decides whether a watermark is drawn; its size and position
                // are given as relative values.
                if (Configure.setting.isStoryWatermark()) {
                    watermarkSetting = new PLWatermarkSetting();
                    watermarkSetting.setResourceId(R.drawable.palm_story_watermark);
                    watermarkSetting.setSize(0.1053f, 0.082f);
                    watermarkSetting.setPosition(0.0368f, 0.87f);
                } else
                    watermarkSetting = null;
                editor.setWatermark(watermarkSetting);
            }
        };
        // The watermark is applied 100 ms later from the surface view's queue, so it runs after
        // startPlayback below has been called.
        binding.surfaceView.postDelayed(watermarkRunnable, 100);

        editor.startPlayback();
    }
}
