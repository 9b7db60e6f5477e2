/*
 * Static setters that pass a font, a text size and text colours on to a ValuePickerView. The size
 * is converted from sp to pixels with the view's context, and the two colour setters differ only
 * in the second argument they pass.
 */
package com.briritor.gh4.view.home.view.databinding.adapters;

import android.graphics.Typeface;

import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.view.home.view.ValuePickerView;

/**
 * 单值选取控件绑定适配器
 */
public class ValuePickerViewBindingAdapter {

    /**
     * 设置文本字体
     */
    public static void setTextFont(ValuePickerView view, Typeface value) {
        view.setItemTextTypeface(value);
    }

    /**
     * 设置文本字体大小
     */
    public static void setTextSize(ValuePickerView view, float value) {
        // sp2px
        view.setItemTextSize(DimensUtil.sp2px(view.getContext(), value));
    }

    /**
     * 设置普通项文本颜色
     */
    public static void setTextColorNormal(ValuePickerView view, int value) {
        // 1 is passed for the normal-item colour.
        view.setItemTextColor(value, 1);
    }

    /**
     * 设置选中项文本颜色
     */
    public static void setTextColorSelected(ValuePickerView view, int value) {
        // 2 is passed for the selected-item colour, so normal and selected colours can be set
        // separately.
        view.setItemTextColor(value, 2);
    }
}
