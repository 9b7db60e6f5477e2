/*
 * Combines two RockerView touch pads, one for pitch and one for yaw, with four direction
 * indicators, and turns their touches into a pitch and yaw pair in [-1, 1]. Each pad reports
 * pad-local coordinates, which init shifts into this view's coordinates. updateView keeps the
 * latest point of both pads. It maps pitch from the vertical position between the up and down
 * indicators and yaw from the horizontal position between the left and right indicators. It then
 * highlights the matching indicators, notifies the outer listener and redraws, and onDraw paints a
 * pointer bitmap centred on each active point, with (0, 0) marking a released pad.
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
import com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制摇杆单独显示视图
 */
public final class RockerAloneView extends FrameLayout {
    static private final Logger LOG = LoggerFactory.getLogger(RockerAloneView.class);

    ////////////////////////////////////////////////////////////////////////////

    private final Paint drawPaint = new Paint();
    /**
     * Decoded once in the constructor and reused by every onDraw call.
     */
    private final Bitmap pointerBitmap;
    private PalmHomeRockerAloneViewBinding binding;
    private OnValueChangedListener onValueChangedListener;        // 外部监听
    /**
     * Held in this view's coordinates; 0 means the pitch pad is released.
     */
    private float pitchTouchX, pitchTouchY;                 // 上下按钮的手指触摸坐标
    /**
     * Same convention for the yaw pad; each pad's callback passes the other pad's stored point
     * back in, so both axes keep their state together.
     */
    private float yawTouchX, yawTouchY;                     // 左右按钮的手指触摸坐标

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

    public RockerAloneView(Context context) {
        this(context, null);
    }

    public RockerAloneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerAloneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.palm_home_rocker_pointer);

        // 启用 onDraw 绘制触摸指针
        setWillNotDraw(false);

        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater) {
        binding = PalmHomeRockerAloneViewBinding.inflate(inflater, this, true);
        binding.pitchCenterRockerView.setOnValueChangedListener(new RockerView.OnValueChangedListener() {
            @Override
            public void onChanged(float x, float y) {
                // A release is passed on as (0, 0) without the pad offset, so it cannot become a
                // point inside this view; the yaw pad's stored point is kept unchanged.
                if (0.0f == x && 0.0f == y) {
                    updateView(x, y, yawTouchX, yawTouchY);
                } else {
                    updateView(x + binding.pitchCenterRockerView.getLeft(),
                            y + binding.pitchCenterRockerView.getTop(), yawTouchX, yawTouchY);
                }
            }
        });
        binding.yawCenterRockerView.setOnValueChangedListener(new RockerView.OnValueChangedListener() {
            @Override
            public void onChanged(float x, float y) {
                if (0.0f == x && 0.0f == y) {
                    updateView(pitchTouchX, pitchTouchY, x, y);
                } else {
                    // Shifts into this view's coordinates, e.g. a pad at left 300 with a local x
                    // of 40 gives 340.
                    updateView(pitchTouchX, pitchTouchY, x + binding.yawCenterRockerView.getLeft(),
                            y + binding.yawCenterRockerView.getTop());
                }
            }
        });
    }

    /**
     * Returns early when all four coordinates equal the stored ones, so repeated identical events
     * neither call the listener nor redraw.
     */
    private void updateView(float pitchTouchX, float pitchTouchY, float yawTouchX, float yawTouchY) {
        // 检查是否存在改变
        if (pitchTouchX == this.pitchTouchX && pitchTouchY == this.pitchTouchY
                && yawTouchX == this.yawTouchX && yawTouchY == this.yawTouchY) return;
        this.pitchTouchX = pitchTouchX;
        this.pitchTouchY = pitchTouchY;
        this.yawTouchX = yawTouchX;
        this.yawTouchY = yawTouchY;

        // Each axis spans from the outer edge of one indicator to the outer edge of the opposite
        // one, read from the current layout positions.
        final int top = binding.upRockerView.getTop();
        final int bottom = binding.downRockerView.getBottom();
        final int left = binding.leftRockerView.getLeft();
        final int right = binding.rightRockerView.getRight();
        final int height = bottom - top;
        final int width = right - left;
        float pitchValue = 0.0f;
        float yawValue = 0.0f;

        // 初始状态
        binding.pitchCenterRockerView.setSelected(false);
        binding.yawCenterRockerView.setSelected(false);
        binding.upRockerView.setSelected(false);
        binding.downRockerView.setSelected(false);
        binding.leftRockerView.setSelected(false);
        binding.rightRockerView.setSelected(false);

        if (0.0f != pitchTouchY) {
            binding.pitchCenterRockerView.setSelected(true);
            // Example: up top at 100 and down bottom at 500 give height 400; a touch at y 200
            // yields 0.25, which maps to -0.5 and lights the up indicator; touches beyond the
            // indicators clamp to -1 or 1.
            pitchValue = (pitchTouchY - top) / height;
            // 限定数值范围
            if (pitchValue < 0.0f) pitchValue = 0.0f;
            if (pitchValue > 1.0f) pitchValue = 1.0f;
            pitchValue = pitchValue * 2.0f - 1.0f;
        }

        if (0.0f != yawTouchX) {
            binding.yawCenterRockerView.setSelected(true);
            // Yaw uses only the yaw pad's x, mapped the same way: left 50, right 450 and x 350
            // give 0.75, then 0.5, which lights the right indicator.
            yawValue = (yawTouchX - left) / width;
            if (yawValue < 0.0f) yawValue = 0.0f;
            if (yawValue > 1.0f) yawValue = 1.0f;
            yawValue = yawValue * 2.0f - 1.0f;
        }

        // Exactly 0 on an axis, from a released pad or a touch on the exact midpoint, lights
        // neither indicator of that axis.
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

        // Redraw so onDraw moves or removes the pointer bitmaps.
        invalidate();
    }

    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Disabling a pad makes its RockerView drop any held touch and report (0, 0), which
        // through updateView resets that axis to zero.
        binding.pitchCenterRockerView.setEnabled(visibility == VISIBLE);
        binding.yawCenterRockerView.setEnabled(visibility == VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the bitmap size centres the pointer image on the touch point.
        final int offsetX = pointerBitmap.getWidth() / 2;
        final int offsetY = pointerBitmap.getHeight() / 2;

        // 绘制垂直遥控触摸指针
        if (0.0f != pitchTouchX && 0.0f != pitchTouchY) {
            canvas.drawBitmap(pointerBitmap, pitchTouchX - offsetX, pitchTouchY - offsetY, drawPaint);
        }

        // 绘制水平遥控触摸指针
        if (0.0f != yawTouchX && 0.0f != yawTouchY) {
            canvas.drawBitmap(pointerBitmap, yawTouchX - offsetX, yawTouchY - offsetY, drawPaint);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }
}
