/*
 * Combines two RockerView touch pads, one for pitch and one for yaw, with four direction
 * indicators, and draws a pointer bitmap at each active touch. Each pad reports coordinates local
 * to itself. The callbacks shift these into this layout's coordinates and pass the latest
 * positions of both pads to updateView. updateView uses only the pitch pad's Y and the yaw pad's
 * X, scales each across the span of the indicators to a value in [-1, 1], lights the matching
 * indicators, notifies the listener and redraws. A coordinate of 0 means no touch throughout.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeRockerAloneViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerAloneView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(RockerAloneView.class);

    private Gh4HomeRockerAloneViewBinding binding;

    private final Paint drawPaint = new Paint();
    /**
     * Decoded once in the constructor; onDraw centres it on each active touch point.
     */
    private final Bitmap pointerBitmap;

    /**
     * Last touch points in layout coordinates, with 0 meaning the pad is not touched. State for
     * both pads is kept so that one pad's callback can pass along the other pad's unchanged
     * position.
     */
    private float pitchTouchX;
    private float pitchTouchY;

    private float yawTouchX;
    private float yawTouchY;

    private OnValueChangedListener onValueChangedListener;

    public RockerAloneView(@NonNull Context context) {
        this(context, null);
    }

    public RockerAloneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerAloneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gh4_home_rocker_pointer);

        // FrameLayout skips onDraw by default; turning that off lets the pointers be painted.
        setWillNotDraw(false);
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater layoutInflater) {
        binding = Gh4HomeRockerAloneViewBinding.inflate(layoutInflater, this, true);
        binding.pitchCenterRockerView.setOnValueChangedListener(new RockerView.OnValueChangedListener() {
            @Override
            public void onChanged(float x, float y) {
                // RockerView reports (0, 0) on release. Passing it on unshifted keeps 0 as the
                // released marker instead of turning it into the pad's left/top offset.
                if (0 == x && 0 == y) {
                    updateView(x, y, yawTouchX, yawTouchY);
                } else {
                    // Adding getLeft/getTop moves pad-local coordinates into this layout's frame,
                    // the same frame as the indicator bounds read in updateView.
                    updateView(x + binding.pitchCenterRockerView.getLeft(), y + binding.pitchCenterRockerView.getTop(), yawTouchX, yawTouchY);
                }
            }
        });
        binding.yawCenterRockerView.setOnValueChangedListener(new RockerView.OnValueChangedListener() {
            @Override
            public void onChanged(float x, float y) {
                if (0 == x && 0 == y) {
                    updateView(pitchTouchX, pitchTouchY, x, y);
                } else {
                    updateView(pitchTouchX, pitchTouchY, x + binding.yawCenterRockerView.getLeft(), y + binding.yawCenterRockerView.getTop());
                }
            }
        });
    }

    private void updateView(float pitchTouchX, float pitchTouchY, float yawTouchX, float yawTouchY) {
        // Returns early for an identical position, so the listener and redraw fire only on a real
        // change.
        if (pitchTouchX == this.pitchTouchX && pitchTouchY == this.pitchTouchY && yawTouchX == this.yawTouchX && yawTouchY == this.yawTouchY) return;
        this.pitchTouchX = pitchTouchX;
        this.pitchTouchY = pitchTouchY;
        this.yawTouchX = yawTouchX;
        this.yawTouchY = yawTouchY;

        // The vertical scale runs from the top of the up indicator to the bottom of the down
        // indicator; the horizontal scale runs from the left edge of the left indicator to the
        // right edge of the right one.
        final int upY = binding.upRockerView.getTop();
        final int downY = binding.downRockerView.getBottom();

        final int leftX = binding.leftRockerView.getLeft();
        final int rightX = binding.rightRockerView.getRight();
        final int ySpacing = downY - upY;
        final int xSpacing = rightX - leftX;

        // All highlights are cleared first and then set again below from the new values.
        binding.pitchCenterRockerView.setSelected(false);
        binding.yawCenterRockerView.setSelected(false);

        binding.upRockerView.setSelected(false);
        binding.downRockerView.setSelected(false);
        binding.leftRockerView.setSelected(false);
        binding.rightRockerView.setSelected(false);

        float y = 0f;
        if (0 != pitchTouchY) {
            binding.pitchCenterRockerView.setSelected(true);
            // Example: upY 100 and downY 500 give a span of 400. Touch Y 300 gives 0.5, which maps
            // to 0. Touch Y 80 clamps to 0 and maps to -1. Touch Y 520 clamps to 1 and maps to 1.
            y = (pitchTouchY - upY) / (float) (ySpacing);
            if (y < 0) y = 0f;
            if (y > 1f) y = 1f;
            y = y * 2 - 1f;
        }

        float x = 0;
        if (0 != yawTouchX){
            binding.yawCenterRockerView.setSelected(true);
            x = (yawTouchX - leftX) / (float) (xSpacing);
            if (x < 0) x = 0f;
            if (x > 1f) x = 1f;
            x = x * 2 - 1f;
        }

        // A value of exactly 0, whether centred or released, lights neither indicator on that
        // axis.
        if (y < 0) binding.upRockerView.setSelected(true);
        if (y > 0) binding.downRockerView.setSelected(true);
        if (x < 0) binding.leftRockerView.setSelected(true);
        if (x > 0) binding.rightRockerView.setSelected(true);

        if (null != onValueChangedListener) {
            // Arguments go in the order (pitch, yaw): the vertical value first, then the
            // horizontal one.
            onValueChangedListener.onChanged(y, x);
        }

        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding this view disables both pads. RockerView.setEnabled drops any active touch and
        // reports (0, 0), which resets the pointers and the reported values.
        binding.pitchCenterRockerView.setEnabled(VISIBLE == visibility);
        binding.yawCenterRockerView.setEnabled(VISIBLE == visibility);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int halfPointerWidth = pointerBitmap.getWidth() / 2;
        int halfPointerHeight = pointerBitmap.getHeight() / 2;

        // The released state is stored as (0, 0), so a pointer is drawn only when both coordinates
        // are non-zero.
        if (0 != pitchTouchX && 0 != pitchTouchY) {
            canvas.drawBitmap(pointerBitmap, pitchTouchX - halfPointerWidth, pitchTouchY - halfPointerHeight, drawPaint);
        }

        if (0 != yawTouchX && 0 != yawTouchY) {
            canvas.drawBitmap(pointerBitmap, yawTouchX - halfPointerWidth, yawTouchY - halfPointerHeight, drawPaint);
        }
    }

    public void setOnValueChangedListener(@Nullable OnValueChangedListener listener){
        this.onValueChangedListener = listener;
    }

    public interface OnValueChangedListener{
        void onChanged(float pitch, float yaw);
    }
}
