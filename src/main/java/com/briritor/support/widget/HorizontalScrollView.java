/*
 * Wraps the platform horizontal scroll view so that scroll position changes reach a listener set
 * through this class's own interface. The platform calls onScrollChanged; it first lets the base
 * class do its work, then passes the new and old offsets, with this view as the source, to the
 * listener if one is set.
 */
package com.briritor.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A HorizontalScrollView that reports scroll changes to its own listener type, on any API level.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Null until a listener is set, and nothing is forwarded while it is null; setting null again
     * stops forwarding.
     */
    private OnScrollChangeListener onScrollChangeListener;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
