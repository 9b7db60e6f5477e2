/*
 * Static data-binding adapters that let layout XML set a ParamPickerView's item typeface, item
 * text size and normal-state text colour through app: attributes. Each method forwards its single
 * XML value to one setter on the view.
 */
package com.briritor.palm.view.home.view.databinding.adapters;

import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.databinding.BindingAdapter;

import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.view.home.view.ParamPickerView;

@SuppressWarnings("all")
public class ParamPickerViewBindingAdapter {

    @BindingAdapter(value = {"app:textFont"})
    public static void setTextFont(ParamPickerView pickerView, Typeface typeface) {
        pickerView.setItemTextTypeface(typeface);
    }

    @BindingAdapter(value = {"app:textSize"})
    public static void setTextSize(ParamPickerView pickerView, float sp) {
        // The XML value is taken as sp and passed through DimensUtil.sp2px with the view's own
        // context before the view receives it.
        pickerView.setItemTextSize(DimensUtil.sp2px(pickerView.getContext(), sp));
    }

    // status 1: normal item
    @BindingAdapter(value = {"app:textColorNormal"})
    public static void setTextColorNormal(ParamPickerView pickerView, @ColorInt int color) {
        pickerView.setItemTextColor(color, 1);
    }
}
