/*
 * Shows a titled parameter row whose value label follows a ParamPickerView, and tapping the value
 * container toggles the picker open and closed. Picker selection changes arrive through the
 * listener installed in init, which first forwards them to the outer OnSelectedChangedListener and
 * then rewrites the label. Disabling the view dims the arrow and label, clears the container's
 * selected state and hides the picker, so an open panel cannot stay visible while input is off.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briritor.palm.databinding.PalmHomeParamValueViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拍摄参数控件视图
 */
public final class ParamValueView extends FrameLayout {
    static private final Logger LOG = LoggerFactory.getLogger(ParamValueView.class);

    ////////////////////////////////////////////////////////////////////////////

    private PalmHomeParamValueViewBinding binding;
    /**
     * Optional outer listener; while it is null, selection changes only update the label.
     */
    private OnSelectedChangedListener onSelectedChangedListener;

    ////////////////////////////////////////////////////////////////////////////

    /**
     * 选取器项目被选取回调接口
     */
    public interface OnSelectedChangedListener {
        /**
         * 选取器的项目被改变时调用
         *
         * @param view        触发事件的视图
         * @param position    被选取的项目索引
         * @param fromControl 是否由手指控制引起的改变
         */
        void onChanged(ParamValueView view, int position, boolean fromControl);
    }

    ////////////////////////////////////////////////////////////////////////////

    public ParamValueView(Context context) {
        this(context, null);
    }

    public ParamValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        init(LayoutInflater.from(context));
    }

    /**
     * Reads the picker's selected index and shows that item's text; a null or empty text at the
     * selected index shows N/A instead.
     */
    private void updateValueLabel() {
        final int index = binding.paramPickerView.getSelectedIndex();
        final String valueText = binding.paramPickerView.getItemText(index);
        if (null != valueText && !valueText.isEmpty()) {
            binding.valueLabel.setText(valueText);
        } else {
            binding.valueLabel.setText("N/A");
        }
    }

    private void init(LayoutInflater inflater) {
        // Attaching to this FrameLayout makes the inflated layout its content, and binding must
        // exist before the listeners below are installed.
        binding = PalmHomeParamValueViewBinding.inflate(inflater, this, true);
        binding.valueContainer.setOnClickListener(onClickListener);
        binding.paramPickerView.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView view, int position, boolean fromControl) {
                // 回调到外部
                if (null != onSelectedChangedListener) {
                    // The outer listener runs before updateValueLabel, so during its callback the
                    // label still shows the previous value.
                    onSelectedChangedListener.onChanged(ParamValueView.this, position, fromControl);
                }
                // 更新显示的数值
                updateValueLabel();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The container carries the click handler, so disabling it stops taps from reopening the
        // picker.
        binding.valueContainer.setEnabled(enabled);
        if (enabled) {
            binding.arrowButton.setAlpha(1.0f);
            binding.valueLabel.setAlpha(1.0f);
        } else {
            binding.arrowButton.setAlpha(0.5f);
            binding.valueLabel.setAlpha(0.5f);
            // 切断选取状态和面板显示
            binding.valueContainer.setSelected(false);
            binding.paramPickerView.setVisibility(GONE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    public void setShowSplitLine(boolean show) {
        binding.decorateView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        binding.titleLabel.setText(text);
    }

    /**
     * The label is refreshed right away because new texts can change what the selected index shows
     * even when the index itself stays the same.
     */
    public void setPickerTexts(String[] texts) {
        binding.paramPickerView.setItemTexts(texts);
        // 更新显示的数值
        updateValueLabel();
    }

    /**
     * This method does not touch the label; the label changes only when the picker reports the
     * selection through the listener set in init.
     */
    public void setSelectedIndex(int position) {
        binding.paramPickerView.setSelectedIndex(position);
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.onSelectedChangedListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picker visibility is derived from the container's toggled selected state, so
            // selected true means the panel is open.
            v.setSelected(!v.isSelected());
            binding.paramPickerView.setVisibility(v.isSelected() ? VISIBLE : GONE);
        }
    };
}
