/*
 * An image view that works as a touch pad: it follows a single pointer and reports its position,
 * in the view's own coordinates, to a listener. Touch events feed updateValue, which records the
 * tracked pointer id and position and notifies the listener only when something changed. When no
 * pointer is tracked it reports (0, 0). Disabling the view, cancelling the gesture or lifting the
 * tracked pointer all clear the tracking.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerView extends AppCompatImageView {
    private static final Logger LOG = LoggerFactory.getLogger(RockerView.class);

    private OnValueChangedListener onValueChangedListener;

    /**
     * Holds -1, the value of INVALID_POINTER_ID, while no pointer is tracked; the down branch
     * compares against a literal -1, which is the same value.
     */
    private int touchId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Starting at -1 matches the reset arguments, so a reset before any touch is skipped as a
     * duplicate and sends no callback.
     */
    private float touchX = -1;
    private float touchY = -1;

    public RockerView(@NonNull Context context) {
        this(context, null);
    }

    public RockerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Any enabled change, in either direction, drops an active touch and reports (0, 0).
        updateValue(-1, -1, -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false declines the gesture, so its later events are not delivered to this
            // view.
            updateValue(-1, -1, -1);
            return false;
        }

        // 只跟踪首个按下的触点，其余触点忽略
        int actionIndex = event.getActionIndex();
        int actionMasked = event.getActionMasked();
        int pointerId = event.getPointerId(actionIndex);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A finger that lands while another is already tracked is ignored.
                if (-1 == touchId) {
                    updateValue(pointerId, event.getX(actionIndex), event.getY(actionIndex));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting a finger that is not tracked leaves the tracking unchanged.
                if (pointerId == touchId) {
                    updateValue(-1, -1, -1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                updateValue(-1, -1, -1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (MotionEvent.INVALID_POINTER_ID != touchId) {
                    // findPointerIndex returns -1 when the tracked id is not in this event, and
                    // such a move is skipped.
                    int index = event.findPointerIndex(touchId);
                    if (index >= 0) {
                        float x = event.getX(index);
                        float y = event.getY(index);
                        updateValue(touchId, x, y);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the following move and up events arrive here.
        return true;
    }

    private void updateValue(int touchId, float x, float y) {
        // Returns early when id and position are all unchanged, which filters out repeated resets
        // and moves that go nowhere.
        if (this.touchId == touchId && this.touchX == x && this.touchY == y) return;
        this.touchId = touchId;
        this.touchX = x;
        this.touchY = y;
        // The stored fields keep -1, but the listener receives (0, 0), which both parent views
        // treat as released.
        if (MotionEvent.INVALID_POINTER_ID == this.touchId) {
            x = 0;
            y = 0;
        }

        if (null != onValueChangedListener) {
            onValueChangedListener.onChanged(x, y);
        }
    }

    public void setOnValueChangedListener(@Nullable OnValueChangedListener listener){
        this.onValueChangedListener = listener;
    }

    public interface OnValueChangedListener{
        void onChanged(float x, float y);
    }
}
