/*
 * Wraps a ScalePickerView and a title label, both inflated from a view binding, and passes the
 * picker's range and value methods straight through. The picker has two callbacks, one for
 * scroll-time changes and one for value changes. Each is relayed to this view's matching listener,
 * with this view as the source, so callers never reach the inner picker. All constructors chain
 * into the four-argument one, which inflates the layout before any other method can use the
 * binding.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.briritor.gh4.databinding.Gh4HomeScaleValueViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScaleValueView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(ScaleValueView.class);

    /**
     * Receives the picker's scroll-time updates; may stay null, in which case those updates are
     * dropped.
     */
    private OnScrollValueChangedListener onScrollValueChangedListener;
    /**
     * Receives the picker's value-change updates; may stay null, in which case those updates are
     * dropped.
     */
    private OnValueChangedListener onValueChangedListener;
    /**
     * Set once in init and used by every delegating method, so none of them may run before
     * construction finishes.
     */
    private Gh4HomeScaleValueViewBinding binding;

    public ScaleValueView(Context context) {
        this(context, null);
    }

    public ScaleValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleValueView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ScaleValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the layout is inflated and both relays are installed
        // exactly once per instance.
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater) {
        // Passing this with attach set to true adds the inflated picker and label as children of
        // this FrameLayout.
        binding = Gh4HomeScaleValueViewBinding.inflate(inflater, this, true);
        binding.scalePickerView.setOnScrollValueChangedListener(new ScalePickerView.OnScrollValueChangedListener() {
            @Override
            public void onChanged(ScalePickerView picker, int newVal, boolean fromUser) {
                // The listener is read at callback time, so one set after init still receives
                // later picker events.
                if (onScrollValueChangedListener != null)
                    onScrollValueChangedListener.onChanged(ScaleValueView.this, newVal, fromUser);
            }
        });
        binding.scalePickerView.setOnValueChangedListener(new ScalePickerView.OnValueChangedListener() {
            @Override
            public void onChanged(ScalePickerView picker, int newVal, boolean fromUser) {
                if (onValueChangedListener != null)
                    onValueChangedListener.onChanged(ScaleValueView.this, newVal, fromUser);
            }
        });
    }

    public void setValueRange(int minVal, int maxVal) {
        // The picker owns the range; this view keeps no copy, so getMinValue and getMaxValue read
        // it back from the picker.
        binding.scalePickerView.setValueRange(minVal, maxVal);
    }

    public int getValue() {
        return binding.scalePickerView.getValue();
    }

    /**
     * 判断值是否符合当前的规则
     *
     * @param val 值
     */
    public boolean isValidValue(int val) {
        // Validity is decided entirely by the picker's current rule, such as its range.
        return binding.scalePickerView.isValidValue(val);
    }

    /**
     * 设置值
     *
     * @param val 值
     */
    public void setValue(int val) {
        binding.scalePickerView.setValue(val);
    }

    public int getMinValue() {
        return  binding.scalePickerView.getMinValue();
    }

    public int getMaxValue() {
        return binding.scalePickerView.getMaxValue();
    }

    public void setTitleText(String text) {
        binding.valueLabel.setText(text);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public void setOnScrollValueChangedListener(OnScrollValueChangedListener onScrollValueChangedListener) {
        this.onScrollValueChangedListener = onScrollValueChangedListener;
    }

    public interface OnScrollValueChangedListener {
        void onChanged(ScaleValueView view, int val, boolean fromUser);
    }

    public interface OnValueChangedListener {
        void onChanged(ScaleValueView view, int val, boolean fromUser);
    }
}
