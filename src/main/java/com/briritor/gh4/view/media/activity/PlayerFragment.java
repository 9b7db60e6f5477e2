/*
 * Plays the media item at the shared model's current paged index and runs its controls: a title, a
 * play button, a seek bar, a loading spinner and a time label. onCreateView binds the owner-scoped
 * MainModel and this fragment's PlayerModel, wires each control and starts playback. It then
 * starts a repeating timer that refreshes the time label and seek bar through mainHandler. Player
 * callbacks drive PlayerModel's buffering LiveData, which shows or hides the spinner, and
 * MainModel's full-screen flag hides the title and buttons. The tracking flag, shared by the seek
 * bar listener and updateSeekBar, keeps timer refreshes from fighting a user drag.
 */
package com.briritor.gh4.view.media.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4MediaPlayerFragmentBinding;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.gh4.view.media.model.PlayerModel;
import com.briritor.player.PlayerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PlayerFragment.class);

    /**
     * Period handed to the Timer for the refresh loop, in whatever unit Timer.period expects.
     */
    private static final float UPDATE_TIMEOUT = 0.3f;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment.
     * Timer callbacks are posted through it, and onDestroy clears it.
     */
    private final Handler mainHandler = new Handler();

    private Gh4MediaPlayerFragmentBinding binding;

    private Timer updateTimer;
    /**
     * True between touch start and touch stop on the seek bar; while set, updateSeekBar leaves the
     * progress alone.
     */
    private boolean tracking;

    /**
     * Set by initPlayerView and reused by the play button to restart after playback finishes. It
     * stays null when there is no data source or no item.
     */
    private String uri;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both models must be set before the init calls below, because each of them reads the
        // models back from the binding.
        binding = Gh4MediaPlayerFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PlayerModel.class));
        binding.setLifecycleOwner(this);
        initReturnButton();
        initTitleLabel();
        initPlayerView();
        initLoadingView();
        initPlayButton();
        initSeekBar();
        initView();
        // Runs last, after playback has been started, and fills the labels once right away.
        createUpdateTimer();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the periodic refresh, which reads views through binding, once the view hierarchy
        // is gone.
        destroyUpdateTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including any
        // queued timer ticks.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment does not navigate itself; it signals return by writing 2 to the
                // shared view style for the owner to act on.
                binding.getMainModel().getViewStyle().setValue(2);
            }
        });
    }

    private void initTitleLabel() {
        final MainModel mainModel = binding.getMainModel();
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        final Integer selectType = mainModel.getSelectType().getValue();
        final int currentItem = mainModel.getPagedCurrentItem();
        final TextView titleLabel = binding.titleLabel;
        // If either value is missing, the title keeps its layout text.
        if (dataSource == null || selectType == null) {
            return;
        }
        String filter = getString(R.string.gh4_media_type_select_all_title);
        // default shares the branch with case 0, so any unknown type, for example 7, shows the
        // all-media title.
        switch (selectType) {
            default:
            case 0:
                filter = getString(R.string.gh4_media_type_select_all_title);
                break;
            case 1:
                filter = getString(R.string.gh4_media_type_select_photo_normal_title);
                break;
            case 2:
                filter = getString(R.string.gh4_media_type_select_photo_panorama_title);
                break;
            case 3:
                filter = getString(R.string.gh4_media_type_select_video_normal_title);
                break;
            case 4:
                filter = getString(R.string.gh4_media_type_select_video_slow_motion_title);
                break;
            case 5:
                filter = getString(R.string.gh4_media_type_select_video_timelapse_normal_title);
                break;
        }

        // Shows a 1-based position over the total. With currentItem 4, 12 items and type 1 it
        // reads "5/12(" plus the photo title and ")"; an empty source shows 0 as the position.
        final String text =
                String.format(
                        Locale.US,
                        "%d/%d(%s)",
                        dataSource.isEmpty() ? 0 : currentItem + 1,
                        dataSource.getItemCount(),
                        filter);
        titleLabel.setText(text);
    }

    private void initPlayerView() {
        final MainModel mainModel = binding.getMainModel();
        final PlayerView playerView = binding.playerView;
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        if (dataSource == null) {
            return;
        }
        // With no item, no listeners are attached and uri stays null.
        final MediaManager.Item item = dataSource.getItem(mainModel.getPagedCurrentItem());
        if (item == null) {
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
                // An error hides the spinner, since no buffering end will follow.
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
                // Clearing selection here makes the next play click see isFinish and restart from
                // uri instead of resuming.
                binding.playButton.setSelected(false);
            }

            @Override
            public void onPlayerSurfaceSizeChanged(PlayerView view, int width, int height) {

            }

            @Override
            public void onPlayerStateChanged(PlayerView view, int state) {
                LOG.debug("On player state changed, state: {}", state);
                // The play button's selected state mirrors the player: states 2 and 3 select it,
                // and any other state clears it. The play click handler reads this selection to
                // choose between suspend and resume.
                if (2 == state || 3 == state) {
                    binding.playButton.setSelected(true);
                } else {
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
                // Every loading-percent report forces buffering on. Only
                // onSeekBufferingStart(false), an error or finish turns it off.
                binding.getSelfModel().getBuffering().setValue(true);
            }
        });

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainModel mainModel = binding.getMainModel();
                final Boolean fullScreenFlag = mainModel.getFullScreenFlag().getValue();
                // Toggles only when the flag already has a value; a null flag stays null.
                if (fullScreenFlag != null) {
                    mainModel.getFullScreenFlag().setValue(!fullScreenFlag);
                }
            }
        });

        playerView.setGridStyle(0);
        // Source state 6 plays the local path; every other state streams the remote path.
        if (6 == item.getSourceState()) {
            uri = item.getSourceLocalPath();
        } else {
            uri = item.getSourceRemotePath();
        }
        playerView.start(uri);
    }

    private void initLoadingView() {
        final PlayerModel playerModel = binding.getSelfModel();
        final View loadingView = binding.loadingView;
        playerModel.getBuffering().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean buffering) {
                if (buffering) {
                    // Starting the animation only when the spinner is not yet visible keeps
                    // repeated true values from restarting the rotation.
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        final Animation rotateAnimation =
                                AnimationUtils.loadAnimation(
                                        getContext(), R.anim.gh4_home_centre_rotate);
                        loadingView.startAnimation(rotateAnimation);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPlayButton() {
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means playing, so a click suspends. Otherwise a click restarts a
                // finished player from uri or resumes a paused one.
                if (binding.playButton.isSelected()) {
                    binding.playerView.suspend();
                } else {
                    if (binding.playerView.isFinish()) {
                        binding.playerView.start(uri);
                    } else {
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
                // Only user drags seek. updateSeekBar's setProgress arrives with fromUser false,
                // so there is no feedback loop. Progress is treated as a percent: 25 with a
                // duration of 200000 seeks to 50000.
                if (fromUser) {
                    final int duration = binding.playerView.getDuration();
                    final int seekPosition = (int) ((progress / 100.f) * duration);
                    binding.playerView.seekTo(seekPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // Playback pauses for the whole drag, and release resumes it whatever the state
                // was before the drag.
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
            public void onChanged(Boolean screen) {
                final ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) binding.seekBar.getLayoutParams();
                // A null flag counts as not full screen. Full screen drops the seek bar's bottom
                // margin to 0 and hides the title and buttons; otherwise the margin is 43.67dp.
                if (screen != null && screen) {
                    params.bottomMargin = (int) DimensUtil.dp2px(getContext(), 0);
                    binding.titleView.setVisibility(View.GONE);
                    binding.buttonsContainer.setVisibility(View.GONE);
                } else {
                    params.bottomMargin = (int) DimensUtil.dp2px(getContext(), 43.67f);
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.buttonsContainer.setVisibility(View.VISIBLE);
                }
                // Reassigning the params is what makes the margin change take effect.
                binding.seekBar.setLayoutParams(params);
            }
        });
    }

    private void updateTimeLabel() {
        // Both values are divided by 1000 and truncated to whole seconds; the time label treats
        // the player's positions as milliseconds.
        final int position = binding.playerView.getCurrentPosition() / 1000;
        final int duration = binding.playerView.getDuration() / 1000;
        String currentTime;
        String totalTime;
        // The hour field appears only from 3600 seconds up. For example, 3725 gives "01:02:05" and
        // 125 gives "02:05"; below an hour, position % 3600 / 60 equals position / 60.
        if (position >= 3600) {
            currentTime =
                    String.format(
                            Locale.US,
                            "%02d:%02d:%02d",
                            position / 3600,
                            position % 3600 / 60,
                            position % 60);
        } else {
            currentTime =
                    String.format(
                            Locale.US,
                            "%02d:%02d",
                            position % 3600 / 60,
                            position % 60);
        }
        // The duration uses the same rule on its own, so "02:05  /  01:02:05" can mix both
        // formats.
        if (duration >= 3600) {
            totalTime =
                    String.format(
                            Locale.US,
                            "%02d:%02d:%02d",
                            duration / 3600,
                            duration % 3600 / 60,
                            duration % 60);
        } else {
            totalTime =
                    String.format(
                            Locale.US,
                            "%02d:%02d",
                            duration % 3600 / 60,
                            duration % 60);
        }
        final String text = String.format(Locale.US, "%s  /  %s", currentTime, totalTime);
        binding.timeLabel.setText(text);
    }

    private void updateSeekBar() {
        // During a drag the user's thumb position wins over playback position.
        if (tracking) {
            return;
        }
        final int currentPosition = binding.playerView.getCurrentPosition();
        final int duration = binding.playerView.getDuration();
        // Casting to float avoids integer division, which would yield 0 until the end. For
        // example, 30000 of 120000 gives 25. A zero duration, possible before the media is open,
        // gives 0 instead of dividing by zero.
        final int progress =
                duration == 0 ? 0 : (int)(((float) currentPosition / (float) duration) * 100.f);
        binding.seekBar.setProgress(progress);
    }

    private void createUpdateTimer() {
        // Canceling any earlier timer first keeps repeated calls from leaving two loops running.
        // The immediate updates fill the labels before the first tick.
        destroyUpdateTimer();
        updateTimeLabel();
        updateSeekBar();
        updateTimer =
            Timer.newBuilder()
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
        // Does nothing when no timer exists, so onDestroyView and createUpdateTimer can both call
        // it in any order.
        if (updateTimer == null) {
            return;
        }
        updateTimer.cancel();
        updateTimer = null;
    }
}
