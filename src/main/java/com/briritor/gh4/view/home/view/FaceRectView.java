package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the face rectangles the gimbal reports (GimbalMessage0x03) over the live video. The
 * rectangles are in video pixels; setViewSize gives the video size and the size of the area the
 * video is fitted into (centred, aspect kept).
 */
public class FaceRectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> faceRects = new ArrayList<>();
    private int videoWidth;
    private int videoHeight;
    private int viewWidth;
    private int viewHeight;

    public FaceRectView(Context context) {
        this(context, null);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        invalidate();
    }

    public void drawFaceRects(List<Rect> rects) {
        faceRects.clear();
        if (null != rects) {
            faceRects.addAll(rects);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((0 >= videoWidth) || (0 >= videoHeight) || faceRects.isEmpty()) {
            return;
        }
        // A view size of 0 (reported before layout) falls back to this view's own size.
        int width = (0 < viewWidth) ? viewWidth : getWidth();
        int height = (0 < viewHeight) ? viewHeight : getHeight();
        float scale = Math.min((float) width / videoWidth, (float) height / videoHeight);
        float offsetX = (width - videoWidth * scale) / 2;
        float offsetY = (height - videoHeight * scale) / 2;
        for (Rect rect : faceRects) {
            canvas.drawRect(offsetX + rect.left * scale, offsetY + rect.top * scale,
                    offsetX + rect.right * scale, offsetY + rect.bottom * scale, paint);
        }
    }
}
