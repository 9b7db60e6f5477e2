/*
 * Tracks a single finger on an image and reports its position in view coordinates to one listener,
 * with (0, 0) standing for no touch. onTouchEvent latches the first pointer that goes down and
 * follows only that pointer's moves. It releases the pointer when it lifts or the gesture is
 * cancelled, and other fingers are ignored while one is held. updateValue filters repeats and is
 * also called by setEnabled, so enabling or disabling the view drops any held touch.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制摇杆视图
 */
public final class RockerView extends AppCompatImageView {
    static private final Logger LOG = LoggerFactory.getLogger(RockerView.class);

    ////////////////////////////////////////////////////////////////////////////

    private OnValueChangedListener onValueChangedListener;

    private int touchId = -1;           // 记录手指触摸标识(-1: 状态未记录)
    private float touchX = -1.0f;       // 记录手指触摸时的最后一个X坐标
    private float touchY = -1.0f;       // 记录手指触摸时的最后一个Y坐标

    ////////////////////////////////////////////////////////////////////////////

    public interface OnValueChangedListener {
        /**
         * 当值改变时调用
         *
         * @param x 视图内的触摸X坐标; x == 0 且 y == 0 表示没有按下
         * @param y 视图内的触摸Y坐标; x == 0 且 y == 0 表示没有按下
         */
        void onChanged(float x, float y);
    }

    ////////////////////////////////////////////////////////////////////////////

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateValue(-1, -1.0f, -1.0f);
    }

    /**
     * Returning true for every enabled event keeps this view receiving the rest of the gesture; a
     * disabled view drops its touch and returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            updateValue(-1, -1.0f, -1.0f);
            return false;
        }

        // The action index names the pointer behind a down or up event; moves look up the tracked
        // id instead.
        final int index = event.getActionIndex();
        final int action = event.getActionMasked();
        final int touchId = event.getPointerId(index);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first pointer is latched; a second finger going down while one is
                // tracked is ignored.
                if (-1 == this.touchId) {
                    updateValue(touchId, event.getX(index), event.getY(index));
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (-1 != this.touchId) {
                    // Pointer indexes can shift between events, so the stored id is mapped to its
                    // current index; a negative result means the pointer is absent and the event
                    // is skipped.
                    final int moveIndex = event.findPointerIndex(this.touchId);
                    if (moveIndex >= 0) {
                        final float moveX = event.getX(moveIndex);
                        final float moveY = event.getY(moveIndex);
                        updateValue(this.touchId, moveX, moveY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger other than the tracked one leaves the current touch in place.
                if (touchId == this.touchId) {
                    updateValue(-1, -1.0f, -1.0f);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel releases the touch whichever pointer was tracked.
                updateValue(-1, -1.0f, -1.0f);
                break;
        }
        return true;
    }

    /**
     * 更新值并回调出去
     *
     * @param touchId 触摸标识
     * @param touchX  X坐标
     * @param touchY  Y坐标
     */
    private void updateValue(int touchId, float touchX, float touchY) {
        // 检查是否存在改变
        if (this.touchId == touchId && this.touchX == touchX && this.touchY == touchY) return;
        // Raw values are stored before the substitution below, so idle is stored as (-1, -1, -1),
        // matching the initial field values; releasing again while idle therefore produces no
        // callback.
        this.touchId = touchId;
        this.touchX = touchX;
        this.touchY = touchY;
        // 重置未触摸状态
        if (-1 == touchId) {
            // The substitution changes only the values passed to the listener, not the stored
            // fields.
            touchX = 0.0f;
            touchY = 0.0f;
        }

        // 回调出去
        if (null != onValueChangedListener) {
            onValueChangedListener.onChanged(touchX, touchY);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }
}
