/*
 * Static data-binding adapters that map app:textFont, app:textSize, app:textColorNormal and
 * app:textColorSelected onto a ValuePickerView. Data binding picks these methods over the
 * same-named ParamPickerView adapters by the view type. Each colour goes to setItemTextColor
 * together with an integer status.
 */
package com.briritor.palm.view.home.view.databinding.adapters;

import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.databinding.BindingAdapter;

import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.view.home.view.ValuePickerView;

@SuppressWarnings("all")
public class ValuePickerViewBindingAdapter {

    @BindingAdapter(value = {"app:textFont"})
    public static void setTextFont(ValuePickerView pickerView, Typeface typeface) {
        pickerView.setItemTextTypeface(typeface);
    }

    @BindingAdapter(value = {"app:textSize"})
    public static void setTextSize(ValuePickerView pickerView, float sp) {
        // The size arrives in sp and goes through DimensUtil.sp2px, using the view's context,
        // before it reaches setItemTextSize.
        pickerView.setItemTextSize(DimensUtil.sp2px(pickerView.getContext(), sp));
    }

    // status 1: normal item
    @BindingAdapter(value = {"app:textColorNormal"})
    public static void setTextColorNormal(ValuePickerView pickerView, @ColorInt int color) {
        pickerView.setItemTextColor(color, 1);
    }

    // status 2: selected item
    @BindingAdapter(value = {"app:textColorSelected"})
    public static void setTextColorSelected(ValuePickerView pickerView, @ColorInt int color) {
        pickerView.setItemTextColor(color, 2);
    }
}
