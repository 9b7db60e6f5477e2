/*
 * Builds a compound button from a FrameLayout holding an ImageView under a TextView, both
 * stretched to fill it. The setters forward the image, text, colour, size and font to the matching
 * child. Both children copy the parent's drawable state, so state-dependent visuals track the
 * button rather than the children.
 */
package com.briritor.support.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A button that shows its text over an image. Selected and enabled states pass to both children,
 * so state-list drawables and colours follow the button.
 */
public class TextButton extends FrameLayout {

    private final ImageView imageView;
    private final TextView textView;

    public TextButton(Context context) {
        this(context, null);
    }

    public TextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        // The image takes its drawable state from this layout instead of its own, so a state-list
        // drawable switches with the button.
        imageView.setDuplicateParentStateEnabled(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setDuplicateParentStateEnabled(true);
        // Added second, so the text is drawn above the image; its own parent-state flag lets
        // state-list text colours follow the button too.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageSrc(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        // Passing the unit explicitly keeps the value in scale-independent pixels, so the size
        // follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
