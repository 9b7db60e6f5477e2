/*
 * Shows a titled resolution row backed by a ParamPickerView whose selection changes are forwarded
 * to an outer OnSelectedChangedListener. There is no separate value label: instead the title
 * label's selected state marks whether the picker has text at the chosen position. The binding is
 * inflated in the constructor, and the other public setters pass titles, texts and indexes
 * straight through to it.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briritor.palm.databinding.PalmHomeResolutionValueViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分辨率参数控件视图
 */
public final class ResolutionValueView extends FrameLayout {
    static private final Logger LOG = LoggerFactory.getLogger(ResolutionValueView.class);

    ////////////////////////////////////////////////////////////////////////////

    private PalmHomeResolutionValueViewBinding binding;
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
        void onChanged(ResolutionValueView view, int position, boolean fromControl);
    }

    ////////////////////////////////////////////////////////////////////////////

    public ResolutionValueView(Context context) {
        this(context, null);
    }

    public ResolutionValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolutionValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ResolutionValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater) {
        binding = PalmHomeResolutionValueViewBinding.inflate(inflater, this, true);
        // This callback is the one place in this class where the title highlight is recalculated.
        binding.paramPickerView.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView view, int position, boolean fromControl) {
                // 回调到外部
                if (null != onSelectedChangedListener) {
                    // Forwarding happens first, so the outer listener still sees the title
                    // highlight from the previous selection.
                    onSelectedChangedListener.onChanged(ResolutionValueView.this, position, fromControl);
                }

                // Only a null text clears the highlight; an empty string still counts as a value,
                // unlike ParamValueView, which shows N/A for empty text.
                final String text = view.getItemText(position);
                // 更新左边的显示标签选择状态
                binding.titleLabel.setSelected(null != text);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////

    public void setTitleText(String text) {
        binding.titleLabel.setText(text);
    }

    public void setPickerTexts(String[] texts) {
        // The title highlight is not recomputed here; it changes only when the picker calls back
        // with a position.
        binding.paramPickerView.setItemTexts(texts);
    }

    public void setSelectedIndex(int position) {
        // The title highlight follows through the picker callback, not from this method.
        binding.paramPickerView.setSelectedIndex(position);
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.onSelectedChangedListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            binding.paramPickerView.setVisibility(v.isSelected() ? VISIBLE : GONE);
        }
    };
}
