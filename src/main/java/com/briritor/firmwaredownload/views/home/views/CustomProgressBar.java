/*
 * Draws a circular progress indicator made of a background ring, an optional centred percentage
 * label and a progress arc that starts at the top and sweeps clockwise. Colours, widths, text
 * size, max, label visibility and style come from the CustomProgressBar styleable attributes, with
 * defaults when they are unset. In STROKE style the progress is an open arc over the ring with the
 * label; in FILL style it is a filled wedge with no label. setProgress clamps the value to max and
 * schedules a redraw, and onDraw works out the geometry from the view width.
 */
package com.briritor.firmwaredownload.views.home.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.briritor.firmwaredownload.R;

/**
 * Circular progress bar.
 */
public class CustomProgressBar extends View {
    private Paint paint;
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private float roundWidthPlan;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public static final int STROKE = 0;
    public static final int FILL = 1;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        roundColor = typedArray.getColor(R.styleable.CustomProgressBar_roundColor, Color.parseColor("#4d000000"));
        roundProgressColor = typedArray.getColor(R.styleable.CustomProgressBar_roundProgressColor, Color.BLACK);
        textColor = typedArray.getColor(R.styleable.CustomProgressBar_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.CustomProgressBar_textSize, 35);
        roundWidth = typedArray.getDimension(R.styleable.CustomProgressBar_roundWidth, 5);
        roundWidthPlan = typedArray.getDimension(R.styleable.CustomProgressBar_roundProgressWidth, 5);
        max = typedArray.getInteger(R.styleable.CustomProgressBar_max, 100);
        textIsDisplayable = typedArray.getBoolean(R.styleable.CustomProgressBar_textIsDisplayable, true);
        style = typedArray.getInt(R.styleable.CustomProgressBar_style, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry uses only the width, so the view is expected to be square. For width 200 and
        // roundWidth 5, centre is 100 and radius is (int) 97.5 = 97, which keeps the stroke inside
        // the view.
        int centre = getWidth() / 2;
        int radius = (int) (centre - roundWidth / 2);
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        // The paint style is still STROKE here, so the label is drawn as outlined text with a
        // hairline stroke.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Float division, then truncation: a progress of 37 with max 200 gives 18.5, shown as 18%.
        int percent = (int) (((float) progress / (float) max) * 100);
        float textWidth = paint.measureText(percent + "%");
        if (textIsDisplayable && style == STROKE) {
            // Adding half the text size to the baseline roughly centres the text vertically.
            canvas.drawText(percent + "%" , centre - textWidth / 2, centre + textSize / 2, paint);
        }
        paint.setStrokeWidth(roundWidthPlan);
        paint.setColor(roundProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer math, so 37 of 200 gives 13320 / 200 = 66 degrees. The
                // guard skips the arc when max is 0, which avoids dividing by zero.
                if (max != 0)
                    canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter true draws a pie wedge. Zero progress draws nothing.
                if (progress != 0)
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint);
                break;
            }
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Sets the maximum progress value.
     *
     * @param max maximum progress, must not be negative
     */
    public synchronized void setMax(int max) {
        // Changing max neither clamps the current progress nor triggers a redraw.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Sets the progress, clamped to max, and redraws; safe to call from any thread.
     *
     * @param progress new progress, must not be negative
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate only queues a redraw for the UI thread; onDraw reads progress later,
            // when it runs.
            postInvalidate();
        }
    }
}
