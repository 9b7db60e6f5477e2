/*
 * Static setters that pass a font, a text size and a normal-item text colour on to a
 * ParamPickerView; the size is converted from sp to pixels with the view's own context before it
 * is applied.
 */
package com.briritor.gh4.view.home.view.databinding.adapters;

import android.graphics.Typeface;

import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.view.home.view.ParamPickerView;

/**
 * 参数选项控件绑定适配器
 */
public class ParamPickerViewBindingAdapter {

    /**
     * 设置文本字体
     */
    public static void setTextFont(ParamPickerView view, Typeface value) {
        view.setItemTextTypeface(value);
    }

    /**
     * 设置文本字体大小
     */
    public static void setTextSize(ParamPickerView view, float value) {
        // sp2px
        view.setItemTextSize(DimensUtil.sp2px(view.getContext(), value));
    }

    /**
     * 设置普通项文本颜色
     */
    public static void setTextColorNormal(ParamPickerView view, int value) {
        // The second argument 1 is the one this family of adapters uses for the normal-item
        // colour; the selected-colour setters pass 2.
        view.setItemTextColor(value, 1);
    }
}
