package com.briritor.support.widget.databinding.adapters;

import android.graphics.Typeface;

import androidx.databinding.BindingAdapter;

import com.briritor.support.widget.TextButton;

/**
 * Binding adapter that sets a TextButton's font, one of FontUtil's typefaces.
 */
public class TextButtonBindingAdapter {

    /**
     * A null typeface (fonts not loaded) leaves the default font.
     */
    @BindingAdapter("textFont")
    public static void setTextFont(TextButton view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
