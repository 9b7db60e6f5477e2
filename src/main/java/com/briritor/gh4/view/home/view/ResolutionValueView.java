/*
 * Lets the user choose from a ParamPickerView placed under a title label, and mirrors the choice
 * in the title's selected state. Each picker change goes to this view's listener, with this view
 * as the source, and then the title is marked selected when the chosen item has text. The setters
 * pass the title, item texts and index straight to the inflated binding.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分辨率选择（标签 + 选择器）。
 * 选中项有文本时标题标签处于选中状态。
 */
public final class ResolutionValueView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(ResolutionValueView.class);

    private Gh4HomeResolutionValueViewBinding binding;

    private OnSelectedChangedListener onSelectedChangedListener;

    @SuppressWarnings("FieldCanBeLocal")
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            binding.paramPickerView.setVisibility(v.isSelected() ? VISIBLE : GONE);
        }
    };

    public ResolutionValueView(@NonNull Context context) {
        this(context, null);
    }

    public ResolutionValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolutionValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ResolutionValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater layoutInflater) {
        // Inflates with attachToRoot true, so the picker and title become children of this view.
        // binding must be set before the listener below can use it.
        binding = Gh4HomeResolutionValueViewBinding.inflate(layoutInflater, this, true);
        binding.paramPickerView.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView pickerView, int index, boolean isAutoStop) {
                if (null != onSelectedChangedListener) {
                    onSelectedChangedListener.onChanged(ResolutionValueView.this, index, isAutoStop);
                }
                // Only a null item text clears the title's selected state; an empty string still
                // counts as a chosen item. This runs after the outer listener, so that callback
                // still sees the old title state.
                binding.titleLabel.setSelected(null != pickerView.getItemText(index));
            }
        });
    }

    public void setTitleText(String text) {
        binding.titleLabel.setText(text);
    }

    public void setPickerTexts(String[] pickerTexts) {
        // Nothing here recomputes the title state; it is updated only on the next selection
        // callback from the picker.
        binding.paramPickerView.setItemTexts(pickerTexts);
    }

    public void setSelectedIndex(int index) {
        // The title's selected state follows only if the picker reports this index through its
        // listener.
        binding.paramPickerView.setSelectedIndex(index);
    }

    public void setOnSelectedChangedListener(@Nullable OnSelectedChangedListener listener) {
        onSelectedChangedListener = listener;
    }

    public interface OnSelectedChangedListener {
        void onChanged(ResolutionValueView view, int index, boolean isAutoStop);
    }
}
