/*
 * Plays the media item at the shared MainModel's paged index, using the local path when the item's
 * source state is 6 and the remote path otherwise. onCreateView binds MainModel and the fragment's
 * own PlayerModel, then wires the title, player callbacks, loading spinner, play button, seek bar
 * and full-screen layout. Last, it starts a repeating timer that refreshes the time label and seek
 * bar through the main handler. Player callbacks drive the PlayerModel buffering flag and the play
 * button's selected state, and that state decides whether a tap suspends or resumes playback. The
 * timer is cancelled with the view, and queued handler work is dropped in onDestroy.
 */
package com.briritor.palm.view.media.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmMediaPlayerFragmentBinding;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.view.media.model.MainModel;
import com.briritor.palm.view.media.model.PlayerModel;
import com.briritor.player.PlayerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerFragment extends BaseFragment {

    /**
     * Refresh period handed to the update timer's builder.
     */
    private static final float UPDATE_TIMEOUT = 0.3F;
    private final static Logger LOG = LoggerFactory.getLogger(PlayerFragment.class);
    /**
     * Bound to the looper of the thread that constructs the fragment. The update timer posts its
     * callbacks through it, and onDestroy drops whatever is still queued.
     */
    private final Handler mainHandler = new Handler();

    private Timer updateTimer;
    private boolean finish;
    /**
     * True while the user drags the seek bar. updateSeekBar skips its timer-driven writes then, so
     * the thumb is not pulled back from under the finger.
     */
    private boolean tracking;
    private PalmMediaPlayerFragmentBinding binding;
    /**
     * Set in initPlayerView and kept so the play button can restart playback after the player
     * reports it has finished. It stays null if no item was found.
     */
    private String uri;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = PalmMediaPlayerFragmentBinding.inflate(inflater, container, false);
        // MainModel supplies the data source, paged index, select type, view style and full-screen
        // flag read below. PlayerModel holds only this fragment's buffering flag.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PlayerModel.class));
        binding.setLifecycleOwner(this);
        // Every init step reads the bound models, so binding must come first. createUpdateTimer
        // runs last, so its immediate refresh reads a player that initPlayerView has already
        // started.
        initReturnButton();
        initTitleLabel();
        initPlayerView();
        initLoadingView();
        initPlayButton();
        initSeekBar();
        initView();
        createUpdateTimer();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer together with the view, so its ticks stop reading a binding whose
        // views are gone.
        destroyUpdateTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including timer ticks already
        // queued on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back to the paged view style
                binding.getMainModel().getViewStyle().setValue(2);
            }
        });
    }

    private void initTitleLabel() {
        final MainModel mainModel = binding.getMainModel();
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        final Integer selectType = mainModel.getSelectType().getValue();
        // The paged index is 0-based and is shown plus one. For example, index 4 of 12 items with
        // type 3 reads 5/12 followed by the normal-video title in parentheses.
        final int pagedCurrentItem = mainModel.getPagedCurrentItem();
        final TextView label = binding.titleLabel;
        // Without a data source or a select type, the label keeps whatever text the layout gave
        // it.
        if (null != dataSource && null != selectType) {
            // Select types outside 0 to 5 fall through the switch and keep this all-media title.
            String title = getString(R.string.palm_media_type_select_all_title);
            switch (selectType) {
                case 0: {
                    title = getString(R.string.palm_media_type_select_all_title);
                    break;
                }
                case 1: {
                    title = getString(R.string.palm_media_type_select_photo_normal_title);
                    break;
                }
                case 2: {
                    title = getString(R.string.palm_media_type_select_photo_panorama_title);
                    break;
                }
                case 3: {
                    title = getString(R.string.palm_media_type_select_video_normal_title);
                    break;
                }
                case 4: {
                    title = getString(R.string.palm_media_type_select_video_slow_motion_title);
                    break;
                }
                case 5: {
                    title = getString(R.string.palm_media_type_select_video_timelapse_normal_title);
                    break;
                }
            }
            // An empty source shows 0 as the position instead of index plus one, giving 0/0 and
            // the title.
            label.setText(String.format(Locale.US, "%d/%d(%s)", dataSource.isEmpty() ? 0 : (pagedCurrentItem + 1), dataSource.getItemCount(), title));
        }
    }

    private void initPlayerView() {
        final MainModel mainModel = binding.getMainModel();
        final PlayerView playerView = binding.playerView;
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        // A missing source, or an index with no item, leaves the player without listeners and
        // unstarted.
        if (null == dataSource) {
            return;
        }
        final MediaManager.Item item = dataSource.getItem(mainModel.getPagedCurrentItem());
        if (null == item) {
            return;
        }
        playerView.setStateListener(new PlayerView.StateListener() {
            @Override
            public void onPlayerOpenException(PlayerView view, Exception e) {
                LOG.debug("On player open exception", e);
            }

            @Override
            public void onPlayerCloseException(PlayerView view, Exception e) {
                LOG.debug("On player close exception", e);
            }

            @Override
            public void onPlayerError(PlayerView view, String msg, int extra) {
                // An error ends any buffering indication, so the loading spinner is hidden.
                binding.getSelfModel().getBuffering().setValue(false);
                LOG.debug("On player error, msg: {}, extra: {}", msg, extra);
            }

            @Override
            public void onPlayerASRChanged(PlayerView view) {
                LOG.debug("On player ASR changed");
            }

            @Override
            public void onPlayerSizeChanged(PlayerView view, int width, int height) {
                LOG.debug("onPlayerSizeChanged: width: {}, height: {}", width, height);
            }

            @Override
            public void onPlayerFinish(PlayerView view) {
                LOG.debug("On player finish");
                binding.getSelfModel().getBuffering().setValue(false);
                // Deselecting here routes the next play tap into the isFinish branch, which
                // restarts from uri.
                binding.playButton.setSelected(false);
            }

            @Override
            public void onPlayerStateChanged(PlayerView view, int state) {
                LOG.debug("On player state changed, state: {}", state);
                // States 2 and 3 select the button, so a tap suspends. Any other state deselects
                // it, so a tap resumes or restarts.
                if (2 == state || 3 == state) {
                    binding.playButton.setSelected(true);
                }
                else {
                    binding.playButton.setSelected(false);
                }
            }

            @Override
            public void onPlayerBufferingUpdate(PlayerView view, int percent) {
                LOG.debug("On player buffering update, percent: {}", percent);
            }

            @Override
            public void onSeekBufferingStart(PlayerView view, boolean start) {
                LOG.debug("On seek buffering start, start: {}", start);
                binding.getSelfModel().getBuffering().setValue(start);
            }

            @Override
            public void onSeekBufferingLoadingPercent(PlayerView view, int percent) {
                LOG.debug("On seek buffering loading percent, percent: {}", percent);
                // Every loading-percent report forces the spinner on, even if no start event was
                // seen.
                binding.getSelfModel().getBuffering().setValue(true);
            }

            @Override
            public void onPlayerSurfaceSizeChanged(PlayerView view, int width, int height) {

            }
        });
        // Tapping the video flips the shared full-screen flag. A null flag is left alone, so
        // nothing toggles until the model holds a value.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MainModel mainModel = binding.getMainModel();
                final Boolean fullScreenFlag = mainModel.getFullScreenFlag().getValue();
                if (null != fullScreenFlag) {
                    mainModel.getFullScreenFlag().setValue(!fullScreenFlag);
                }
            }
        });
        playerView.setGridStyle(0);
        // source state 6: already downloaded, play the local copy
        if (6 == item.getSourceState()) {
            uri = item.getSourceLocalPath();
        }
        else {
            uri = item.getSourceRemotePath();
        }
        // Playback begins as soon as the view is created, with no user action.
        playerView.start(uri);
    }

    private void initLoadingView() {
        final PlayerModel selfModel = binding.getSelfModel();
        final View loadingView = binding.loadingView;
        selfModel.getBuffering().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean buffering) {
                // The Boolean is unboxed directly, so the model must only post true or false.
                if (buffering) {
                    // The visibility check keeps repeated true values from restarting the rotation
                    // animation.
                    if (View.VISIBLE != loadingView.getVisibility()) {
                        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.palm_home_centre_rotate);
                        loadingView.startAnimation(animation);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPlayButton() {
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state acts as the playing flag. When selected, the tap suspends;
                // when not, it restarts a finished player from uri or resumes a suspended one.
                if (binding.playButton.isSelected()) {
                    binding.playerView.suspend();
                }
                else {
                    if (binding.playerView.isFinish()) {
                        binding.playerView.start(uri);
                    }
                    else {
                        binding.playerView.resume();
                    }
                }
            }
        });
    }

    private void initSeekBar() {
        tracking = false;
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is a 0 to 100 share of the duration. For example, progress 25 on a
                    // 200000 ms duration seeks to 50000. Only user drags seek; timer-driven
                    // setProgress calls are ignored.
                    final int position = (int) ((binding.playerView.getDuration() * (progress / 100F)));
                    binding.playerView.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses and timer updates to the bar stop for the duration of the drag.
                // onStopTrackingTouch undoes both.
                tracking = true;
                binding.playerView.suspend();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                binding.playerView.resume();
            }
        });
    }

    private void initView() {
        binding.getMainModel().getFullScreenFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean fullScreen) {
                // The seek bar's bottom margin is changed in place and the params are set again,
                // so the new layout is applied.
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.seekBar.getLayoutParams();
                // Full screen drops the margin to 0 and hides the title and buttons. False or null
                // restores a 43.67 gap through dp2px and shows them again.
                if (null != fullScreen && fullScreen) {
                    layoutParams.bottomMargin = (int) DimensUtil.dp2px(getContext(), 0);
                    binding.titleView.setVisibility(View.GONE);
                    binding.buttonsContainer.setVisibility(View.GONE);
                }
                else {
                    layoutParams.bottomMargin = (int) DimensUtil.dp2px(getContext(), 43.67F);
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.buttonsContainer.setVisibility(View.VISIBLE);
                }
                binding.seekBar.setLayoutParams(layoutParams);
            }
        });
    }

    private void updateTimeLabel() {
        String string;
        // Player positions are divided by 1000, truncating to whole seconds.
        final int currentSeconds = binding.playerView.getCurrentPosition() / 1000;
        final int durationSeconds = binding.playerView.getDuration() / 1000;
        // The hours field appears only from 3600 seconds on: 3725 gives 01:02:05, while 125 gives
        // 02:05. Current and total choose their format separately, so the label can read 02:05  /
        // 01:02:05.
        if (3600 <= currentSeconds) {
            string = String.format(Locale.US, "%02d:%02d:%02d", currentSeconds / 3600, (currentSeconds % 3600) / 60, currentSeconds % 60);
        }
        else {
            string = String.format(Locale.US, "%02d:%02d", (currentSeconds % 3600) / 60, currentSeconds % 60);
        }
        if (3600 <= durationSeconds) {
            string += String.format(Locale.US, "  /  %02d:%02d:%02d", durationSeconds / 3600, (durationSeconds % 3600) / 60, durationSeconds % 60);
        }
        else {
            string += String.format(Locale.US, "  /  %02d:%02d", (durationSeconds % 3600) / 60, durationSeconds % 60);
        }
        binding.timeLabel.setText(string);
    }

    private void updateSeekBar() {
        // Returning while tracking leaves the bar where the user's finger put it.
        if (tracking) {
            return;
        }
        final int offset = binding.playerView.getCurrentPosition();
        final int duration = binding.playerView.getDuration();
        int progress = 0;
        // A 0 duration leaves progress at 0 and avoids dividing by zero. Otherwise, for example,
        // offset 30000 of 120000 gives 25.
        if (0 != duration)
            progress = (int) (((float) offset / duration) * 100F);
        binding.seekBar.setProgress(progress);
    }

    private void createUpdateTimer() {
        // Any earlier timer is cancelled first so two never run at once. The direct update calls
        // fill the label and bar before the first tick.
        destroyUpdateTimer();
        updateTimeLabel();
        updateSeekBar();
        // Repeats every UPDATE_TIMEOUT with callbacks routed through mainHandler, so the views are
        // updated on that handler's thread.
        updateTimer = Timer.newBuilder()
                .period(UPDATE_TIMEOUT)
                .callback(mainHandler, new Runnable() {
                    @Override
                    public void run() {
                        updateTimeLabel();
                        updateSeekBar();
                    }
                })
                .repeatForever(true)
                .build();
    }

    private void destroyUpdateTimer() {
        // A null timer means none is running, so repeated calls return early. Nulling the field
        // afterwards lets createUpdateTimer build a new one.
        if (null == updateTimer) {
            return;
        }
        updateTimer.cancel();
        updateTimer = null;
    }
}
