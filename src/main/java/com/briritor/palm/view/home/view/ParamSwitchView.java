/*
 * Shows a titled row with a switch and an optional split line, inflated from a view binding.
 * Tapping the value container flips the switch and reports the change to the listener as manual,
 * while setChecked changes it from code, reports it as not manual, and only does so when the state
 * actually changes. Disabling the view also disables the container's clicks and dims the switch.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.briritor.palm.databinding.PalmHomeParamSwitchViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamSwitchView extends FrameLayout
{
    private static final Logger LOG = LoggerFactory.getLogger(ParamSwitchView.class);

    private PalmHomeParamSwitchViewBinding binding;

    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Flips the switch on each tap of the value container and notifies the listener with manual
     * set to true.
     */
    private OnClickListener onClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ParamSwitchView self = ParamSwitchView.this;
            Switch switchButton = self.binding.switchButton;

            boolean isChecked = !switchButton.isChecked();
            switchButton.setChecked(isChecked);

            if (null != self.onCheckedChangeListener)
                self.onCheckedChangeListener.onChanged(self, isChecked, true);
        }
    };

    public ParamSwitchView(Context context)
    {
        this(context, null);
    }

    public ParamSwitchView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ParamSwitchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public ParamSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater)
    {
        // Inflates the layout straight into this FrameLayout; clicks are taken on the value
        // container rather than on the switch itself.
        binding = PalmHomeParamSwitchViewBinding.inflate(inflater, this, true);
        binding.valueContainer.setOnClickListener(onClickListener);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Disabling the container stops taps from toggling the switch, and the switch is drawn at
        // half opacity while disabled.
        binding.valueContainer.setEnabled(enabled);
        binding.switchButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public boolean isChecked()
    {
        return binding.switchButton.isChecked();
    }

    public void setShowSplitLine(boolean showSplitLine)
    {
        binding.decorateView.setVisibility(showSplitLine ? VISIBLE : GONE);
    }

    public void setTitleText(String text)
    {
        binding.titleLabel.setText(text);
    }

    public void setChecked(boolean checked)
    {
        Switch switchButton = binding.switchButton;

        // Setting the current state returns early, so the listener is not called.
        if (checked == switchButton.isChecked())
            return;

        switchButton.setChecked(checked);

        if (null != onCheckedChangeListener)
            onCheckedChangeListener.onChanged(this, checked, false);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener
    {
        void onChanged(ParamSwitchView view, boolean isChecked, boolean manual);
    }
}
