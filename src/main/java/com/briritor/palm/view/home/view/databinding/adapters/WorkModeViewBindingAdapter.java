/*
 * Static data-binding adapters that feed a WorkModeView from unprefixed work* attributes. The
 * typeface goes to setTypeface rather than an item setter. Colours share setItemTextColor and are
 * told apart by the status argument.
 */
package com.briritor.palm.view.home.view.databinding.adapters;

import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.databinding.BindingAdapter;

import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.view.home.view.WorkModeView;

@SuppressWarnings("all")
public class WorkModeViewBindingAdapter {

    @BindingAdapter(value = {"workTextFont"})
    public static void setTextFont(WorkModeView workModeView, Typeface typeface) {
        workModeView.setTypeface(typeface);
    }

    @BindingAdapter(value = {"workTextSize"})
    public static void setTextSize(WorkModeView workModeView, float dp) {
        // Unlike the picker adapters, this size is read as dp and converted with DimensUtil.dp2px
        // before setItemTextSize.
        workModeView.setItemTextSize( DimensUtil.dp2px(workModeView.getContext(), dp));
    }

    // status 1: normal item
    @BindingAdapter(value = {"workTextColorNormal"})
    public static void setTextColorNormal(WorkModeView workModeView, @ColorInt int color) {
        workModeView.setItemTextColor( color, 1);
    }

    // status 2: selected item
    @BindingAdapter(value = {"workTextColorSelected"})
    public static void setTextColorSelected(WorkModeView workModeView, @ColorInt int color) {
        workModeView.setItemTextColor( color, 2);
    }
}
