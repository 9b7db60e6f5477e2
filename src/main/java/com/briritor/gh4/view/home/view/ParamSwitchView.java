/*
 * Wraps an inflated layout with a title label, a Switch, a split-line view and a tappable value
 * container, and reports checked changes to one listener. A tap on the container flips the switch
 * and reports fromUser as true, while setChecked reports false and does nothing when the state is
 * unchanged.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.briritor.gh4.databinding.Gh4HomeParamSwitchViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamSwitchView extends FrameLayout {

    private static final Logger LOG = LoggerFactory.getLogger(ParamSwitchView.class);

    private Gh4HomeParamSwitchViewBinding binding;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Flips the switch on every tap, so the listener fires on each one.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Switch switchButtonView = binding.switchButton;
            boolean checked = !switchButtonView.isChecked();

            switchButtonView.setChecked(checked);
            if (null != onCheckedChangeListener) {
                onCheckedChangeListener.onChanged(ParamSwitchView.this, checked, true);
            }
        }
    };


    public ParamSwitchView(Context context) {
        this(context, null);
    }

    public ParamSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ParamSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        init(layoutInflater);
    }

    private void init(LayoutInflater layoutInflater) {
        // Attaches the inflated layout to this view; the click listener can only be set once the
        // binding exists.
        binding = Gh4HomeParamSwitchViewBinding.inflate(layoutInflater, this, true);
        binding.valueContainer.setOnClickListener(onClickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling the container stops taps from toggling; the switch is shown at half opacity
        // instead.
        binding.valueContainer.setEnabled(enabled);
        binding.switchButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public boolean isChecked() {
        return binding.switchButton.isChecked();
    }

    public void setShowSplitLine(boolean show) {
        // GONE also frees the space the line used.
        binding.decorateView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String titleText) {
        binding.titleLabel.setText(titleText);
    }

    public void setChecked(boolean checked) {
        Switch switchButtonView = binding.switchButton;
        // Skipping an unchanged state keeps the listener from firing for no change.
        if (checked == switchButtonView.isChecked()) {
            return;
        }

        switchButtonView.setChecked(checked);
        if (null != onCheckedChangeListener) {
            onCheckedChangeListener.onChanged(this, checked, false);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onChanged(ParamSwitchView view, boolean checked, boolean fromUser);
    }
}
