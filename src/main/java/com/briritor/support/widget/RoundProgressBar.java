/*
 * Draws a circular progress ring. The constructor prepares two stroke paints of the same width,
 * and setProgress clamps the value and invalidates. onDraw traces a faint full circle and then an
 * orange arc over it, sweeping 3.6 degrees per unit of progress. Both are drawn in one oval, inset
 * so the stroke stays within the view.
 */
package com.briritor.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from its start angle (3 o'clock; callers rotate the view) as the
 * progress goes from 0 to 100.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three density-independent pixels converted to pixels; at density 2.0 the stroke is 6 px
        // wide.
        float width = 3 * getResources().getDisplayMetrics().density;
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(width);
        roundPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(Color.parseColor("#FFF36705"));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width. With a 6
        // px stroke on a 100 px view the oval runs from 3 to 97, and the stroke's outer edge lands
        // exactly on the view bounds.
        float inset = roundPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, roundPaint);
        // The sweep starts at 0 degrees and grows clockwise; progress 25 gives 360 * 25 / 100 = 90
        // degrees, a quarter ring.
        canvas.drawArc(oval, 0, 360f * progress / MAX, false, progressPaint);
    }
}
