/*
 * A single RockerView pad drives both axes at once. Its touch, shifted into this view's
 * coordinates, gives pitch from the vertical position between the up and down indicators and yaw
 * from the horizontal position between the left and right indicators, each in [-1, 1]. updateView
 * highlights the pad and the indicators matching the signs, sends the pair to the outer listener
 * and redraws. onDraw paints a pointer bitmap centred on the touch, and (0, 0) means the pad is
 * released and yields zero on both axes.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeRockerMergedViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制摇杆合并显示视图
 */
public final class RockerMergedView extends FrameLayout {
    static private final Logger LOG = LoggerFactory.getLogger(RockerAloneView.class);

    ////////////////////////////////////////////////////////////////////////////

    private final Paint drawPaint = new Paint();
    /**
     * Decoded once in the constructor; half its size centres it on the touch in onDraw.
     */
    private final Bitmap pointerBitmap;
    private PalmHomeRockerMergedViewBinding binding;
    private OnValueChangedListener onValueChangedListener;        // 外部监听
    /**
     * Held in this view's coordinates; (0, 0) is the released state.
     */
    private float touchX, touchY;                         // 中心按钮的手指触摸坐标

    ////////////////////////////////////////////////////////////////////////////

    public interface OnValueChangedListener {
        /**
         * 当值改变时调用
         *
         * @param pitch 垂直方向值[-1.0f, 1.0f]
         * @param yaw   水平方向值[-1.0f, 1.0f]
         */
        void onChanged(float pitch, float yaw);
    }

    ////////////////////////////////////////////////////////////////////////////

    public RockerMergedView(Context context) {
        this(context, null);
    }

    public RockerMergedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerMergedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.palm_home_rocker_pointer);

        // 启用 onDraw 绘制触摸指针
        setWillNotDraw(false);

        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater) {
        binding = PalmHomeRockerMergedViewBinding.inflate(inflater, this, true);
        binding.centerRockerView.setOnValueChangedListener(new RockerView.OnValueChangedListener() {
            @Override
            public void onChanged(float x, float y) {
                // A release stays (0, 0), so adding the pad's left and top offsets cannot turn it
                // into a point inside the view.
                if (0.0f == x && 0.0f == y) {
                    updateView(x, y);
                } else {
                    // Example: a pad at left 120, top 80 with a local touch of (30, 40) gives
                    // (150, 120) here.
                    updateView(x + binding.centerRockerView.getLeft(), y + binding.centerRockerView.getTop());
                }
            }
        });
    }

    /**
     * Skipping an unchanged point avoids duplicate listener calls and redraws for repeated events.
     */
    private void updateView(float touchX, float touchY) {
        // 检查是否存在改变
        if (this.touchX == touchX && this.touchY == touchY) return;
        this.touchX = touchX;
        this.touchY = touchY;

        // Both ranges run from the outer edge of one indicator to the outer edge of the opposite
        // one in the current layout.
        final int top = binding.upRockerView.getTop();
        final int bottom = binding.downRockerView.getBottom();
        final int left = binding.leftRockerView.getLeft();
        final int right = binding.rightRockerView.getRight();
        final int height = bottom - top;
        final int width = right - left;
        float pitchValue = 0.0f;
        float yawValue = 0.0f;

        // 初始状态
        binding.centerRockerView.setSelected(false);
        binding.upRockerView.setSelected(false);
        binding.downRockerView.setSelected(false);
        binding.leftRockerView.setSelected(false);
        binding.rightRockerView.setSelected(false);

        if (0.0f != touchY) {
            binding.centerRockerView.setSelected(true);
            // Example: top 0, bottom 300 and touchY 75 give 0.25, then -0.5, so up lights; values
            // past the indicators clamp to 0 or 1 before mapping to [-1, 1].
            pitchValue = (touchY - top) / height;
            // 限定数值范围
            if (pitchValue < 0.0f) pitchValue = 0.0f;
            if (pitchValue > 1.0f) pitchValue = 1.0f;
            pitchValue = pitchValue * 2.0f - 1.0f;
        }

        if (0.0f != touchX) {
            // The pad stays highlighted if either coordinate is nonzero, and each axis is computed
            // on its own, so a touch on the exact horizontal midpoint moves pitch alone.
            binding.centerRockerView.setSelected(true);
            yawValue = (touchX - left) / width;
            if (yawValue < 0.0f) yawValue = 0.0f;
            if (yawValue > 1.0f) yawValue = 1.0f;
            yawValue = yawValue * 2.0f - 1.0f;
        }

        // Exactly zero on an axis lights neither of its indicators.
        if (pitchValue < 0) {
            binding.upRockerView.setSelected(true);
        }

        if (pitchValue > 0) {
            binding.downRockerView.setSelected(true);
        }

        if (yawValue < 0) {
            binding.leftRockerView.setSelected(true);
        }

        if (yawValue > 0) {
            binding.rightRockerView.setSelected(true);
        }

        // 回调出去
        if (null != onValueChangedListener) onValueChangedListener.onChanged(pitchValue, yawValue);

        // Redraw so onDraw follows or hides the pointer.
        invalidate();
    }

    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding disables the pad, which releases any held touch and reports (0, 0), resetting
        // both values to zero through updateView.
        binding.centerRockerView.setEnabled(visibility == VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int offsetX = pointerBitmap.getWidth() / 2;
        final int offsetY = pointerBitmap.getHeight() / 2;

        // 绘制遥控触摸指针
        if (0.0f != touchX && 0.0f != touchY) {
            canvas.drawBitmap(pointerBitmap, touchX - offsetX, touchY - offsetY, drawPaint);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }
}
