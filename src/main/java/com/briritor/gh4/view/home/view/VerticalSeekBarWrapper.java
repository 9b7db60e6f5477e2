package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a VerticalSeekBar and shows it upright: the child is laid out with this view's width and
 * height swapped and turned by -90 degrees about its centre, so its minimum is at the bottom.
 */
public class VerticalSeekBarWrapper extends FrameLayout {

    public VerticalSeekBarWrapper(Context context) {
        super(context);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
            int childLeft = (width - height) / 2;
            int childTop = (height - width) / 2;
            child.layout(childLeft, childTop, childLeft + height, childTop + width);
            child.setRotation(-90);
        }
    }
}
