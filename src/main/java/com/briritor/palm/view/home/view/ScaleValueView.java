/*
 * Wraps an inflated scale picker and a title label in one FrameLayout, and passes range and value
 * calls straight through to the picker. Range and value state live only in the picker; this view
 * keeps none of its own. The picker's two callbacks are re-sent to this view's own listeners, with
 * this view as the source instead of the picker. Either listener may be left unset, since each
 * relay checks for null first.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.briritor.palm.databinding.PalmHomeScaleValueViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScaleValueView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(ScaleValueView.class);
    /**
     * Set once in the constructor, so every delegating method can use it as soon as construction
     * returns.
     */
    private PalmHomeScaleValueViewBinding binding;
    private OnValueChangedListener onValueChangedListener;
    private OnScrollValueChangedListener onScrollValueChangedListener;

    public ScaleValueView(Context context) {
        this(context, null);
    }

    public ScaleValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScaleValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater) {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and the
        // binding's views are already in the hierarchy.
        binding = PalmHomeScaleValueViewBinding.inflate(inflater, this, true);

        /* 监听滑动滚动条的值 */
        binding.scalePickerView.setOnScrollValueChangedListener(new ScalePickerView.OnScrollValueChangedListener() {
            @Override
            public void onChanged(ScalePickerView view, int value, boolean fromUser) {
                // The null check lets the picker fire before any listener is registered; those
                // events are simply dropped. The value and fromUser flag are passed through
                // unchanged.
                if (null != onScrollValueChangedListener) {
                    onScrollValueChangedListener.onChanged(ScaleValueView.this, value, fromUser);
                }
            }
        });

        /* 监听滑动滚动条停留的值 */
        binding.scalePickerView.setOnValueChangedListener(new ScalePickerView.OnValueChangedListener() {
            @Override
            public void onChanged(ScalePickerView view, int value, boolean fromUser) {
                // Same relay as the scroll callback, but for the picker's other listener. A caller
                // who wants both kinds of event must register both listeners.
                if (null != onValueChangedListener) {
                    onValueChangedListener.onChanged(ScaleValueView.this, value, fromUser);
                }
            }
        });
    }

    public void setValueRange(int minValue, int maxValue) {
        binding.scalePickerView.setValueRange(minValue, maxValue);
    }

    public int getValue() {
        return binding.scalePickerView.getValue();
    }

    public boolean isValidValue(int value) {
        return binding.scalePickerView.isValidValue(value);
    }

    public void setValue(int value) {
        binding.scalePickerView.setValue(value);
    }

    public int getMinValue() {
        return binding.scalePickerView.getMinValue();
    }

    public int getMaxValue() {
        return binding.scalePickerView.getMaxValue();
    }

    /**
     * Changes only the label. The picker's range and value are not affected.
     */
    public void setTitleText(String text) {
        binding.valueLabel.setText(text);
    }

    /**
     * 设置值改变监听器
     *
     * @param listener
     */
    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }

    /**
     * 设置滚动值变化监听器
     *
     * @param listener
     */
    public void setOnScrollValueChangedListener(OnScrollValueChangedListener listener) {
        this.onScrollValueChangedListener = listener;
    }

    public interface OnValueChangedListener {
        public void onChanged(ScaleValueView view, int value, boolean fromUser);
    }

    public interface OnScrollValueChangedListener {
        public void onChanged(ScaleValueView view, int value, boolean fromUser);
    }
}
