/*
 * Draws a composition overlay: two vertical and two horizontal lines at the thirds of the view,
 * plus both corner-to-corner diagonals in the diagonal style. The style is kept in a field and
 * applied on the next draw. The view has no background of its own, so whatever lies beneath it
 * stays visible between the lines.
 */
package com.briritor.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grid drawn over the live view: style 0 none, 1 nine-case (rule of thirds), 2 nine-case and
 * both diagonals.
 */
public class GridView extends View {

    public static final int STYLE_NONE = 0;
    public static final int STYLE_NINE_CASE = 1;
    public static final int STYLE_NINE_CASE_AND_DIAGONAL = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style = STYLE_NONE;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // White at alpha 0x99, so the lines are partly transparent.
        paint.setColor(0x99FFFFFF);
        // A stroke of one dp in pixels; for example, a density of 3.0 gives 3-pixel lines.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * An unknown style draws nothing.
     */
    public void setStyle(int style) {
        this.style = style;
        // Schedules onDraw so that the new style appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style != STYLE_NINE_CASE && style != STYLE_NINE_CASE_AND_DIAGONAL) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        // i = 1 and 2 give the thirds; for a width of 900, the vertical lines fall at x = 300 and
        // x = 600.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3, 0, width * i / 3, height, paint);
            canvas.drawLine(0, height * i / 3, width, height * i / 3, paint);
        }
        if (style == STYLE_NINE_CASE_AND_DIAGONAL) {
            // Top-left to bottom-right, then top-right to bottom-left.
            canvas.drawLine(0, 0, width, height, paint);
            canvas.drawLine(width, 0, 0, height, paint);
        }
    }
}
