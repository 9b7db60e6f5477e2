/*
 * Drives the home screen's top strip: a battery indicator, an SD card icon, an SD card text label,
 * and the show/hide animation and visibility of the whole strip. onCreateView puts a MainModel and
 * this fragment's TopModel on the binding, then the init methods register LiveData observers tied
 * to this fragment's lifecycle. Many observers only call a recompute method (updateBatteryView,
 * updateSdCardStateLabel, updateRootVisibility). That method rereads every value it depends on, so
 * the result is the same whichever source changed last. Camera state 2 counts as connected and
 * controls whether the icons are enabled and whether the SD card label appears.
 */
package com.briritor.gh4.view.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeTopFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.TopModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(TopFragment.class);

    /**
     * Assigned in onCreateView before any observer is registered, so every observer and update
     * method below can read it.
     */
    private Gh4HomeTopFragmentBinding binding;

    /**
     * Last popup type seen by the popup observer, starting at 0. The observer compares it with the
     * new type so an animation plays only when the value moves between zero and non-zero.
     */
    private int popupType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeTopFragmentBinding.inflate(inflater, container, false);
        // The init methods read both models back from the binding, so both must be set before
        // those calls.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(TopModel.class));
        // Lets layout expressions bound to LiveData refresh; the observers below also use this
        // fragment as owner, so they stop with its lifecycle.
        binding.setLifecycleOwner(this);
        initBatteryView();
        initSDCardView();
        initSdCardStateLabel();
        initView();
        return binding.getRoot();
    }

    private void initBatteryView() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Only state 2 enables the icon; null or any other value disables it.
                boolean isConnected = null != state && 2 == state;
                binding.batteryView.setEnabled(isConnected);
            }
        });
        // Percent and charge both feed updateBatteryView, which reads both current values, so a
        // change to either redraws the whole indicator.
        selfModel.getBatteryPercent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer percent) {
                updateBatteryView();
            }
        });
        selfModel.getBatteryCharge().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean charge) {
                updateBatteryView();
            }
        });
    }

    private void initSDCardView() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                boolean isConnected = null != state && 2 == state;
                binding.sdCardView.setEnabled(isConnected);
            }
        });
        selfModel.getSdCardState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Drawable level: states 2 to 5 pass through unchanged, while null, 1 or any other
                // value falls back to level 1, e.g. state 7 gives level 1.
                int level = 1;
                if (null != state) {
                    int st = state;
                    switch (st) {
                        case 2:
                            level = 2;
                            break;
                        case 3:
                            level = 3;
                            break;
                        case 4:
                            level = 4;
                            break;
                        case 5:
                            level = 5;
                            break;
                        default:
                            break;
                    }
                }
                binding.sdCardView.setImageLevel(level);
            }
        });
    }

    private void initSdCardStateLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();
        // The label depends on SD state, free space, total space and camera state together, so
        // each of the four observers recomputes from all current values.
        selfModel.getSdCardState().observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer state) {
                updateSdCardStateLabel();
            }
        });
        selfModel.getSdCardFreeSpace().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updateSdCardStateLabel();
            }
        });
        selfModel.getSdCardTotalSpace().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updateSdCardStateLabel();
            }
        });
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                updateSdCardStateLabel();
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        mainModel.getPopupType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // 0 means no animation. Going from 0 to non-zero hides the strip and going from
                // non-zero to 0 shows it, e.g. 0→3 hides, 3→4 does nothing, 4→0 shows.
                int animationId = 0;
                if (type != 0 && TopFragment.this.popupType == 0) {
                    animationId = R.anim.gh4_home_top_hide;
                }
                if (type == 0 && TopFragment.this.popupType != 0) {
                    animationId = R.anim.gh4_home_top_show;
                }
                if (0 != animationId) {
                    Animation animation = AnimationUtils.loadAnimation(TopFragment.this.getContext(), animationId);
                    binding.getRoot().startAnimation(animation);
                }
                // Stored after the check so the next update compares against this value.
                TopFragment.this.popupType = type;
            }
        });
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // The passed style is ignored; updateRootVisibility rereads the current value
                // itself.
                TopFragment.this.updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        Integer style = binding.getMainModel().getViewStyle().getValue();
        // A null style hides the strip, and styles 3, 5 and 6 hide it; any other value shows it.
        boolean visible = null != style;
        if (null != style) {
            switch (style) {
                case 3:
                case 5:
                case 6:
                    visible = false;
                    break;
                default:
                    break;
            }
        }
        // Stops any running show/hide animation so it does not keep acting on the root after the
        // visibility set here.
        binding.getRoot().clearAnimation();
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateBatteryView() {
        final TopModel selfModel = binding.getSelfModel();
        Integer percent = selfModel.getBatteryPercent().getValue();
        // Both null and -1 show the unknown state: level 0, "N/A" as the value and an empty unit
        // label.
        if (null == percent || -1 == percent) {
            binding.batteryView.setImageLevel(0);
            binding.batteryValueLabel.setText("N/A");
            binding.batteryPercentLabel.setText("");
            return;
        }
        // Clamps to 0–100 for both the level and the text, e.g. 130 shows 100 and -5 shows 0.
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        binding.batteryView.setImageLevel(percent);
        binding.batteryValueLabel.setText(String.valueOf(percent));
        binding.batteryPercentLabel.setText("%");
        Boolean charge = selfModel.getBatteryCharge().getValue();
        // While charging, the level is overwritten with 101, just outside the 0–100 percent range.
        // The labels keep the numeric percent.
        if (null != charge && charge) {
            binding.batteryView.setImageLevel(101);
        }
    }

    private void updateSdCardStateLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();

        Integer state = selfModel.getSdCardState().getValue();
        Long totalSpace = selfModel.getSdCardTotalSpace().getValue();
        Long freeSpace = selfModel.getSdCardFreeSpace().getValue();
        Integer cameraState = mainModel.getCameraState().getValue();

        // Default colour, kept for state 5 and for unmatched states; states 1 to 4 set their own.
        int textColor = Color.parseColor("#FFDDDDDD");
        String text = null;
        boolean textVisible = true;
        // The label is hidden unless camera state is 2 and the state, total space and free space
        // are all non-null, whichever state is reported.
        if (null == cameraState || 2 != cameraState || null == state || null == totalSpace || null == freeSpace) {
            textVisible = false;
        } else {
            switch (state) {
                case 1:
                    textColor = Color.parseColor("#FFE03316");
                    text = getString(R.string.gh4_home_sd_card_state_no);
                    break;
                case 2:
                    textColor = Color.parseColor("#FFE03316");
                    text = getString(R.string.gh4_home_sd_card_state_exception);
                    break;
                case 3:
                    textColor = Color.parseColor("#FFE03316");
                    text = getString(R.string.gh4_home_sd_card_state_full);
                    break;
                case 4:
                    textColor = Color.parseColor("#FFFFFC00");
                    text = getString(R.string.gh4_home_sd_card_state_low_speed);
                    break;
                case 5:
                    // Each value is divided by 1024 and printed with one decimal in the US locale,
                    // so the separator is a dot, e.g. free 2048 and total 30720 give "2.0G/30.0G".
                    text = String.format(Locale.US, "%.1fG/%.1fG", freeSpace / 1024f, totalSpace / 1024f);
                    break;
                default:
                    text = "N/A";
                    break;
            }
        }

        binding.sdCardStateLabel.setVisibility(textVisible ? View.VISIBLE : View.GONE);
        // Text is set only when visible, while the colour is always applied; a hidden label
        // therefore gets the default colour.
        if (textVisible)
            binding.sdCardStateLabel.setText(text);
        binding.sdCardStateLabel.setTextColor(textColor);
    }
}
