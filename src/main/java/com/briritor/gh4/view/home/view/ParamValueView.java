/*
 * Shows a title and the text of the picker item currently selected, and expands or collapses a
 * ParamPickerView when the value area is tapped. A tap toggles the value container's selected
 * state and the picker's visibility together, so the two stay in step. When the picker selection
 * changes, the change goes to this view's own listener first and then refreshes the value label.
 * Callers set the title, item texts and index through small setters that write into the inflated
 * binding.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.databinding.Gh4HomeParamValueViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数值视图（标题 + 箭头 + 值标签 + 选择器）。
 * 点击值区域切换 {@link ParamPickerView} 的显示/隐藏。
 */
public final class ParamValueView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(ParamValueView.class);

    private Gh4HomeParamValueViewBinding binding;

    private OnSelectedChangedListener onSelectedChangedListener;

    /**
     * The clicked container's selected state doubles as the expanded flag. A tap flips it, then
     * shows the picker when it is selected and hides it with GONE, which frees its space, when it
     * is not.
     */
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            binding.paramPickerView.setVisibility(v.isSelected() ? VISIBLE : GONE);
        }
    };

    public ParamValueView(@NonNull Context context) {
        this(context, null);
    }

    public ParamValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ParamValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    /**
     * Reads the picker's current index and shows that item's text; a null or empty text falls back
     * to "N/A".
     */
    private void updateValueLabel() {
        int selectedIndex = binding.paramPickerView.getSelectedIndex();
        String itemText = binding.paramPickerView.getItemText(selectedIndex);
        if (null == itemText || itemText.isEmpty()) {
            binding.valueLabel.setText("N/A");
        } else {
            binding.valueLabel.setText(itemText);
        }
    }

    private void init(LayoutInflater layoutInflater) {
        // Inflates the layout with attachToRoot true, so the children become children of this
        // FrameLayout. binding must be assigned here before any other method touches its views.
        binding = Gh4HomeParamValueViewBinding.inflate(layoutInflater, this, true);
        binding.valueContainer.setOnClickListener(onClickListener);
        binding.paramPickerView.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView pickerView, int index, boolean isAutoStop) {
                // The outer listener runs before updateValueLabel, so during its callback the
                // label still shows the previous item's text.
                if (null != onSelectedChangedListener) {
                    onSelectedChangedListener.onChanged(ParamValueView.this, index, isAutoStop);
                }
                updateValueLabel();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the container stops taps from toggling the picker, and the 0.5 alpha below
        // dims the arrow and label.
        binding.valueContainer.setEnabled(enabled);
        // 根据 enabled 状态调整 arrowButton 和 valueLabel 的透明度
        if (enabled) {
            binding.arrowButton.setAlpha(1.0f);
            binding.valueLabel.setAlpha(1.0f);
        } else {
            binding.arrowButton.setAlpha(0.5f);
            binding.valueLabel.setAlpha(0.5f);
            // 禁用时确保选择器收起
            binding.valueContainer.setSelected(false);
            // Clearing the container's selected state together with hiding the picker keeps the
            // toggle in sync, so the first tap after re-enabling opens the picker instead of
            // closing it.
            binding.paramPickerView.setVisibility(GONE);
        }
    }

    public void setShowSplitLine(boolean b) {
        binding.decorateView.setVisibility(b ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        binding.titleLabel.setText(text);
    }

    public void setPickerTexts(String[] pickerTexts) {
        binding.paramPickerView.setItemTexts(pickerTexts);
        // The label is refreshed at once because new texts can change what the current index
        // shows.
        updateValueLabel();
    }

    public void setSelectedIndex(int index) {
        // Nothing here refreshes the label; it changes only if the picker reports the new index
        // through the listener set in init.
        binding.paramPickerView.setSelectedIndex(index);
    }

    public void setOnSelectedChangedListener(@Nullable OnSelectedChangedListener listener) {
        onSelectedChangedListener = listener;
    }

    public interface OnSelectedChangedListener {
        void onChanged(ParamValueView view, int index, boolean isAutoStop);
    }
}
