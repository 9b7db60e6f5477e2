/*
 * Static setters that pass a font, a text size and text colours on to a WorkModeView; unlike the
 * picker adapters, the size is converted from dp rather than sp, and the colours use 1 for normal
 * and 2 for selected items.
 */
package com.briritor.gh4.view.home.view.databinding.adapters;

import android.graphics.Typeface;

import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.view.home.view.WorkModeView;

/**
 * 作业模式控件绑定适配器
 */
public class WorkModeViewBindingAdapter {

    /**
     * 设置文本字体
     */
    public static void setTextFont(WorkModeView view, Typeface value) {
        // The font is applied through setTypeface on the view itself, not through an item-level
        // setter as in the picker adapters.
        view.setTypeface(value);
    }

    /**
     * 设置文本字体大小
     */
    public static void setTextSize(WorkModeView view, float value) {
        // dp2px
        view.setItemTextSize(DimensUtil.dp2px(view.getContext(), value));
    }

    /**
     * 设置普通项文本颜色
     */
    public static void setTextColorNormal(WorkModeView view, int value) {
        view.setItemTextColor(value, 1);
    }

    /**
     * 设置选中项文本颜色
     */
    public static void setTextColorSelected(WorkModeView view, int value) {
        view.setItemTextColor(value, 2);
    }
}
