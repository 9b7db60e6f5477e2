/*
 * Draws a horizontal progress bar: setProgress clamps the value and requests a redraw. onDraw
 * paints a translucent background over the full view, then an opaque rectangle whose width is the
 * same fraction of the view's width as progress is of 100.
 */
package com.briritor.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills from the left as the progress goes from 0 to 100.
 */
public class RectangleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RectangleProgressBar(Context context) {
        this(context, null);
    }

    public RectangleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.parseColor("#FFF36705"));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // Clamped so the fill never exceeds the view or goes negative: 150 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // The multiplication is done in float, so on a 300-pixel-wide view progress 40 gives 300 *
        // 40 / 100 = 120 pixels; dividing progress by MAX in integers first would give 0 for
        // anything below 100.
        canvas.drawRect(0, 0, getWidth() * (float) progress / MAX, getHeight(), progressPaint);
    }
}
