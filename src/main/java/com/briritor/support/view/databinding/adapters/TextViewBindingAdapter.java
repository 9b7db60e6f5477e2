package com.briritor.support.view.databinding.adapters;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapter that sets the font of a TextView (and of Button, CheckBox, EditText), one of
 * FontUtil's typefaces.
 */
public class TextViewBindingAdapter {

    /**
     * A null typeface (fonts not loaded) leaves the default font.
     */
    @BindingAdapter("textFont")
    public static void setTextFont(TextView view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
