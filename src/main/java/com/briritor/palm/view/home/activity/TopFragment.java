/*
 * Drives a top status bar from two view models: a shared MainModel obtained from the owner and a
 * TopModel created for this fragment, both set on the binding before any observer is registered.
 * LiveData observers on camera state, battery percent and charge, SD card state and space, popup
 * type and view style each call a small update method. That method redraws the battery icon, SD
 * card icon, SD card label, root visibility or a show/hide animation. The update methods read
 * their inputs with getValue rather than using the observer argument, so a change to any one input
 * redraws from the latest value of all of them.
 */
package com.briritor.palm.view.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeTopFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.TopModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(TopFragment.class);
    /**
     * Last popup type seen by the popup observer. It starts at 0, so the first nonzero value
     * counts as a transition and plays the hide animation.
     */
    private int popupType = 0;
    private PalmHomeTopFragmentBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        binding = PalmHomeTopFragmentBinding.inflate(inflater, viewGroup, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(TopModel.class));
        binding.setLifecycleOwner(this);
        // The init methods read the models back from the binding and register observers against
        // the view lifecycle owner, so they must run after both models are set. LiveData delivers
        // current values once the view is started, which draws the initial state.
        initBatteryView();
        initSDCardView();
        initSdCardStateLabel();
        initView();
        return binding.getRoot();
    }

    private void initBatteryView() {
        MainModel mainModel = binding.getMainModel();
        TopModel selfModel = binding.getSelfModel();
        mainModel.getCameraState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                // Only camera state 2 enables the battery icon; null or any other value disables
                // it.
                final boolean enable = null != integer && 2 == integer;
                binding.batteryView.setEnabled(enable);
            }
        });
        selfModel.getBatteryPercent().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                // The new value itself is ignored: updateBatteryView rereads both percent and
                // charge, so a change to either gives the same redraw.
                updateBatteryView();
            }
        });
        selfModel.getBatteryCharge().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean aBoolean) {
                updateBatteryView();
            }
        });
    }

    private void initSDCardView() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();
        mainModel.getCameraState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                final boolean enable = null != integer && 2 == integer;
                binding.sdCardView.setEnabled(enable);
            }
        });
        selfModel.getSdCardState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                // Maps the SD card state to a drawable level: 2 through 5 pass through unchanged,
                // while null, 1 and any other value fall back to level 1, e.g. state 7 gives level
                // 1.
                final int p;
                if (null == integer) {
                    p = 1;
                } else switch (integer) {
                    case 2:
                        p = 2;
                        break;
                    case 3:
                        p = 3;
                        break;
                    case 4:
                        p = 4;
                        break;
                    case 5:
                        p = 5;
                        break;
                    case 1:
                    default:
                        p = 1;
                        break;
                }
                binding.sdCardView.setImageLevel(p);
            }
        });
    }

    private void initSdCardStateLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        final Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                updateSdCardStateLabel();
            }
        };
        // Card state, free space, total space and camera state all feed updateSdCardStateLabel,
        // which needs every one of them non-null before the label is shown.
        selfModel.getSdCardState().observe(lifecycleOwner, observer);
        selfModel.getSdCardFreeSpace().observe(lifecycleOwner, new Observer<Long>() {
            @Override
            public void onChanged(final Long aLong) {
                updateSdCardStateLabel();
            }
        });
        selfModel.getSdCardTotalSpace().observe(lifecycleOwner, new Observer<Long>() {
            @Override
            public void onChanged(final Long aLong) {
                updateSdCardStateLabel();
            }
        });
        mainModel.getCameraState().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                updateSdCardStateLabel();
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getPopupType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                int animType = 0;
                // Hide plays when the popup type leaves 0 for a nonzero value, and show plays when
                // it returns to 0. A change between two nonzero types, or from 0 to 0, plays
                // nothing. Example: 0 to 3 hides, 3 to 5 does nothing, 5 to 0 shows.
                if (integer != 0 && popupType == 0) {
                    animType = R.anim.palm_home_top_hide;
                }
                if (integer == 0 && popupType != 0) {
                    animType = R.anim.palm_home_top_show;
                }
                if (animType != 0) {
                    final Context context = getContext();
                    final Animation animation = AnimationUtils.loadAnimation(context, animType);
                    binding.getRoot().startAnimation(animation);
                }
                // Stored after the comparison so the next change is compared against this value.
                popupType = integer;
            }
        });
        mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        final MainModel mainModel = binding.getMainModel();
        // View styles 3, 5 and 6 hide the whole bar; a null or any other style shows it.
        final Integer integer = mainModel.getViewStyle().getValue();
        boolean visible = true;
        if (null != integer) {
            switch (integer) {
                case 3:
                case 5:
                case 6:
                    visible = false;
                    break;
            }
        }
        // Cancels any show or hide animation started by the popup observer so it does not keep
        // running across the visibility change.
        binding.getRoot().clearAnimation();
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateBatteryView() {
        final TopModel selfModel = binding.getSelfModel();
        final Integer batteryPercent = selfModel.getBatteryPercent().getValue();
        // A null or -1 percent means no reading: the icon goes to level 0, the value reads N/A and
        // the percent sign is blanked.
        if (null == batteryPercent || -1 == batteryPercent) {
            binding.batteryView.setImageLevel(0);
            binding.batteryValueLabel.setText("N/A");
            binding.batteryPercentLabel.setText("");
            return;
        }
        // Any other value is clamped to 0..100 before use, so -5 shows 0 and 130 shows 100.
        int p = batteryPercent;
        if (p < 0) {
            p = 0;
        }
        if (p > 100) {
            p = 100;
        }
        binding.batteryView.setImageLevel(p);
        binding.batteryValueLabel.setText(String.valueOf(p));
        binding.batteryPercentLabel.setText("%");
        // When charging, the icon level is overridden to 101 after the text is set, so the label
        // keeps the numeric percent while the icon switches to level 101.
        final Boolean batteryCharge = selfModel.getBatteryCharge().getValue();
        if (null != batteryCharge && batteryCharge) {
            binding.batteryView.setImageLevel(101);
        }
    }

    private void updateSdCardStateLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TopModel selfModel = binding.getSelfModel();
        final Integer sdCardState = selfModel.getSdCardState().getValue();
        final Long totalSpace = selfModel.getSdCardTotalSpace().getValue();
        final Long freeSpace = selfModel.getSdCardFreeSpace().getValue();
        final Integer cameraState = mainModel.getCameraState().getValue();
        // Default grey, which is also applied when the label ends up hidden.
        int textColor = Color.parseColor("#FFDDDDDD");
        String text = null;
        boolean visible = false;
        // The label shows only when camera state is 2 and the card state, total space and free
        // space are all known. Otherwise it is hidden and its previous text is left in place.
        if (null != cameraState && 2 == cameraState) {
            if (null != sdCardState && null != totalSpace && null != freeSpace) {
                visible = true;
                switch (sdCardState) {
                    case 1:
                        textColor = Color.parseColor("#FFE03316");
                        text = getString(R.string.palm_home_sd_card_state_no);
                        break;
                    case 2:
                        textColor = Color.parseColor("#FFE03316");
                        text = getString(R.string.palm_home_sd_card_state_exception);
                        break;
                    case 3:
                        textColor = Color.parseColor("#FFE03316");
                        text = getString(R.string.palm_home_sd_card_state_full);
                        break;
                    case 4:
                        textColor = Color.parseColor("#FFFFFC00");
                        text = getString(R.string.palm_home_sd_card_state_low_speed);
                        break;
                    case 5:
                        textColor = Color.parseColor("#FFDDDDDD");
                        // Both space values are divided by 1024 and printed with one decimal under
                        // a fixed locale, e.g. free 3584 and total 30720 give 3.5G/30.0G.
                        text = String.format(Locale.US, "%.1fG/%.1fG", freeSpace / 1024.0F, totalSpace / 1024.0F);
                        break;
                    // An unrecognised card state still shows the label, with N/A.
                    default:
                        textColor = Color.parseColor("#FFDDDDDD");
                        text = "N/A";
                        break;
                }
            }
        }
        binding.sdCardStateLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.sdCardStateLabel.setText(text);
        }
        binding.sdCardStateLabel.setTextColor(textColor);
    }

}
