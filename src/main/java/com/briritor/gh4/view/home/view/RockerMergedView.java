/*
 * One central RockerView drives both axes: its vertical touch position gives pitch and its
 * horizontal position gives yaw. Each is scaled to [-1, 1] across the span of four direction
 * indicators. The pad's local touch coordinates are shifted into this layout's frame and stored.
 * updateView then uses them to light the indicators, notify the listener and trigger a redraw, and
 * onDraw paints a pointer bitmap at the touch. A stored coordinate of 0 means no touch.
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
import com.briritor.gh4.databinding.Gh4HomeRockerMergedViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerMergedView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(RockerAloneView.class);

    private Gh4HomeRockerMergedViewBinding binding;

    private final Paint drawPaint = new Paint();
    private final Bitmap pointerBitmap;

    /**
     * Last touch in layout coordinates; (0, 0) after release.
     */
    private float touchX;
    private float touchY;

    private OnValueChangedListener onValueChangedListener;

    public RockerMergedView(@NonNull Context context) {
        this(context, null);
    }

    public RockerMergedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerMergedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gh4_home_rocker_pointer);

        // Enables onDraw, which FrameLayout otherwise skips, so the pointer bitmap is painted.
        setWillNotDraw(false);
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater layoutInflater) {
        binding = Gh4HomeRockerMergedViewBinding.inflate(layoutInflater, this, true);
        binding.centerRockerView.setOnValueChangedListener(new RockerView.OnValueChangedListener() {
            @Override
            public void onChanged(float x, float y) {
                // The released report (0, 0) is passed on unshifted so that 0 keeps meaning no
                // touch; other values get the pad's offset added.
                if (0 == x && 0 == y) {
                    updateView(x, y);
                } else {
                    updateView(x + binding.centerRockerView.getLeft(), y + binding.centerRockerView.getTop());
                }
            }
        });
    }

    private void updateView(float touchX, float touchY) {
        // An identical position returns early, so the listener and redraw fire only on change.
        if (touchX == this.touchX && touchY == this.touchY) return;
        this.touchX = touchX;
        this.touchY = touchY;

        // The Y span runs from the up indicator's top to the down indicator's bottom; the X span
        // runs from the left indicator's left edge to the right indicator's right edge.
        final int upY = binding.upRockerView.getTop();
        final int downY = binding.downRockerView.getBottom();

        final int leftX = binding.leftRockerView.getLeft();
        final int rightX = binding.rightRockerView.getRight();
        final int ySpacing = downY - upY;
        final int xSpacing = rightX - leftX;

        binding.centerRockerView.setSelected(false);

        binding.upRockerView.setSelected(false);
        binding.downRockerView.setSelected(false);
        binding.leftRockerView.setSelected(false);
        binding.rightRockerView.setSelected(false);

        float y = 0f;
        if (0 != touchY) {
            // The centre pad is highlighted when either coordinate is non-zero, so both blocks set
            // it.
            binding.centerRockerView.setSelected(true);
            y = (touchY - upY) / (float) (ySpacing);
            if (y < 0) y = 0f;
            if (y > 1f) y = 1f;
            y = y * 2 - 1f;
        }

        float x = 0f;
        if (0 != touchX){
            binding.centerRockerView.setSelected(true);
            // Example: leftX 40 and rightX 440 give a span of 400. Touch X 340 gives 300/400 =
            // 0.75, which maps to 0.5 and lights the right indicator. Touch X 20 clamps to -1.
            x = (touchX - leftX) / (float) (xSpacing);
            if (x < 0) x = 0f;
            if (x > 1f) x = 1f;
            x = x * 2 - 1f;
        }

        if (y < 0) binding.upRockerView.setSelected(true);
        if (y > 0) binding.downRockerView.setSelected(true);
        if (x < 0) binding.leftRockerView.setSelected(true);
        if (x > 0) binding.rightRockerView.setSelected(true);

        if (null != onValueChangedListener) {
            // Passed as (pitch, yaw): the vertical value first, then the horizontal one.
            onValueChangedListener.onChanged(y, x);
        }

        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding this view disables the pad. RockerView.setEnabled then clears an active touch and
        // reports (0, 0), which resets the pointer and values.
        binding.centerRockerView.setEnabled(VISIBLE == visibility);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int halfPointerWidth = pointerBitmap.getWidth() / 2;
        int halfPointerHeight = pointerBitmap.getHeight() / 2;

        // Draws only when both coordinates are non-zero, the opposite of the stored released
        // state.
        if (0 != touchX && 0 != touchY) {
            canvas.drawBitmap(pointerBitmap, touchX - halfPointerWidth, touchY - halfPointerHeight, drawPaint);
        }
    }

    public void setOnValueChangedListener(@Nullable OnValueChangedListener listener){
        this.onValueChangedListener = listener;
    }

    public interface OnValueChangedListener{
        void onChanged(float pitch, float yaw);
    }
}
