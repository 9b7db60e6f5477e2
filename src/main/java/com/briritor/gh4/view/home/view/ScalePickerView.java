/*
 * A horizontal ruler picker that draws a row of ticks, one cell per integer from minValue to
 * maxValue, and keeps a fixed pointer at the center of the content area. Touch drags shift
 * contentOffsetX, and a release either flings through a Scroller or rolls the nearest tick to the
 * center; computeScroll then advances the animation and settles the value. The geometry helpers
 * getItemRect, getItemDrawRect and updateItemTotalWidth share the padding, tick sizes and range,
 * so setValueRange must run before items have widths or heights. With wrapSelectorWheel on, the
 * row repeats endlessly and the offset limits are lifted.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.briritor.common.utils.DimensUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScalePickerView extends View {
    private static final Logger LOG = LoggerFactory.getLogger(ValuePickerView.class);
    @SuppressWarnings("all")
    private static final int SCROLL_STATE_IDLE = 0;    // OnScrollListener#SCROLL_STATE_IDLE
    private static final int SCROLL_STATE_DRAG = 1;    // OnScrollListener#SCROLL_STATE_TOUCH_SCROLL
    private static final int SCROLL_STATE_FLING = 2;    // OnScrollListener#SCROLL_STATE_FLING
    private static final int SCROLL_STATE_ROLL = 3; // roll to item rect
    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;
    private static final int DEFAULT_SCALE_COLOR = 0xFFCCCCCC;
    private static final float DEFAULT_ITEM_PADDING_TOP_DP = 0.0f;
    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 3.33f;
    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 0.0f;
    private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 3.33f;
    private static final float DEFAULT_LARGE_SCALE_WIDTH_DP = 2.0f;
    private static final float DEFAULT_LARGE_SCALE_HEIGHT_DP = 20.0f;
    private static final float DEFAULT_SMALL_SCALE_WIDTH_DP = 1.0f;
    private static final float DEFAULT_SMALL_SCALE_HEIGHT_DP = 18.0f;
    private static final float DEFAULT_POINTER_WIDTH_DP = 2.00f;
    private static final float DEFAULT_POINTER_HEIGHT_DP = 26.66f;
    private static final int DEFAULT_POINTER_COLOR = 0xFF0076FF;
    private final RectF contentRect = new RectF();
    /**
     * Friction applied to the Scroller before each fling, taken from the platform default.
     */
    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
    private final Paint drawPaint = new Paint();
    @IntRange(from = 0)
    private int minValue;
    @IntRange(from = 0)
    private int maxValue;
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    private int value;
    /**
     * Value whose cell sits under the center during drawing; it is reported live through
     * onScrollValueChangedListener and is updated only while that listener is set.
     */
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    private int scrollValue;
    @Px
    private float itemPaddingTop;
    @Px
    private float itemPaddingRight;
    @Px
    private float itemPaddingBottom;
    @Px
    private float itemPaddingLeft;
    @NonNull
    private SizeF largeScaleSize;
    @NonNull
    private SizeF smallScaleSize;
    @NonNull
    private SizeF pointerSize;
    /**
     * Right edge of the last cell in content coordinates, which is the length of one full copy of
     * the row; wrap mode uses it as the repeat period.
     */
    @Px
    private float itemTotalWidth;
    /**
     * Height shared by every cell: the tallest of the two tick heights and the pointer height,
     * plus top and bottom item padding; it stays 0 until setValueRange runs.
     */
    @Px
    private float itemMaxHeight;
    /**
     * Horizontal translation of the whole row on screen; negative values move later ticks leftward
     * toward the pointer.
     */
    @Px
    private float contentOffsetX;
    /**
     * Clamp bounds for contentOffsetX: the minimum centers the last tick under the pointer and the
     * maximum centers the first.
     */
    @Px
    private float contentMinOffsetX;
    @Px
    private float contentMaxOffsetX;
    /**
     * Vertical offset that centers the cell row inside contentRect.
     */
    @Px
    private float contentOffsetY;
    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;
    @Px
    @FloatRange(from = 0.0f)
    private float minVelocityFling;
    @Px
    @FloatRange(from = 0.0f)
    private float maxVelocityFling;
    @Px
    @FloatRange(from = 0.0f)
    private float scaledTouchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Pointer whose movement drives the drag; scrollDownX is its last x, reset after every applied
     * move so offsets are incremental.
     */
    private int scrollPointerId;
    private float scrollDownX;
    /**
     * Passed to both listeners: set true on touch release and false by the public setValue, and it
     * keeps that value until one of them runs again.
     */
    private boolean fromUser;
    /**
     * Every largeStep-th index counted from minValue gets a large tick; with minValue 5 the large
     * ticks are 5, 15, 25 and so on.
     */
    private int largeStep = 10;
    @ScrollState
    private int scrollState = SCROLL_STATE_IDLE;
    private OnValueChangedListener onValueChangedListener;
    private OnScrollValueChangedListener onScrollValueChangedListener;
    private Scroller scroller;
    public ScalePickerView(@NonNull Context context, @Nullable AttributeSet attrs,int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    public ScalePickerView(@NonNull Context context) {
        this(context, null);
    }

    public ScalePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    /**
     * Fills each size still at its field default with the dp default converted to pixels, then
     * reads the fling velocity bounds and touch slop from ViewConfiguration.
     */
    private void init(@NonNull Context context) {
        if (0f == itemPaddingTop) {
            itemPaddingTop = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_TOP_DP);
        }
        if (0f == itemPaddingRight) {
            itemPaddingRight = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_RIGHT_DP);
        }
        if (0f == itemPaddingBottom) {
            itemPaddingBottom = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_BOTTOM_DP);
        }
        if (0f == itemPaddingLeft) {
            itemPaddingLeft = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_LEFT_DP);
        }
        if (null == largeScaleSize) {
            float width = DimensUtil.dp2px(context, DEFAULT_LARGE_SCALE_WIDTH_DP);
            float height = DimensUtil.dp2px(context, DEFAULT_LARGE_SCALE_HEIGHT_DP);
            largeScaleSize = new SizeF(width, height);
        }
        if (null == smallScaleSize) {
            float width = DimensUtil.dp2px(context, DEFAULT_SMALL_SCALE_WIDTH_DP);
            float height = DimensUtil.dp2px(context, DEFAULT_SMALL_SCALE_HEIGHT_DP);
            smallScaleSize = new SizeF(width, height);
        }
        if (null == pointerSize) {
            float width = DimensUtil.dp2px(context, DEFAULT_POINTER_WIDTH_DP);
            float height = DimensUtil.dp2px(context, DEFAULT_POINTER_HEIGHT_DP);
            pointerSize = new SizeF(width, height);
        }
        drawPaint.setColor(DEFAULT_SCALE_COLOR);
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setAntiAlias(true);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minVelocityFling = config.getScaledMinimumFlingVelocity();
        maxVelocityFling = config.getScaledMaximumFlingVelocity();
        scaledTouchSlop = config.getScaledTouchSlop();
    }
    // ------------------------------ scroller ------------------------------
    /**
     * Stops a running scroll animation.
     */
    private void stopScrolling() {
        if (scroller.isFinished()) {
            return;
        }
        // Collapses the scroller to a zero-length scroll before aborting, so it ends finished and
        // computeScroll stops taking positions from it.
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);
        scroller.abortAnimation();
        invalidate();
    }
    // ------------------------------ fling ------------------------------
    private void obtainVelocityTracker() {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
    }
    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    // ------------------------------ contentRect ------------------------------
    private void updateContentOffsetY() {
        // Centers a row of height itemMaxHeight in the content box; an empty box gives 0 instead
        // of a negative offset.
        contentOffsetY = contentRect.height() <= 0f
                ? 0f : (contentRect.height() - itemMaxHeight) / 2L;
    }
    // ------------------------------ limit ------------------------------
    /**
     * Call when the content size or the value range changed.
     * {@link #updateContentRect()}
     * {@link #setValueRange(int, int)}
     */
    private void updateLimitOffsetX() {
        // Bounds near the int range act as no limit; they stay in range when cast to int for
        // Scroller.fling.
        contentMinOffsetX = -2.1474836E9f;
        contentMaxOffsetX = 2.1474836E9f;
        if (wrapSelectorWheel) {
            return; // wrap = no limit
        }
        RectF minItemRect = getItemRect(maxValue);
        RectF maxItemRect = getItemRect(minValue);
        if (minItemRect != null && maxItemRect != null) {
            // itemTotalWidth is the right edge of the last cell, so this is that cell's center;
            // example: content width 300 and a first cell 10 wide give contentMaxOffsetX = 150 - 5
            // = 145.
            float minCenterX = itemTotalWidth - minItemRect.width() / 2L;
            float maxCenterX = maxItemRect.width() / 2L;
            contentMinOffsetX = contentRect.width() / 2L - minCenterX;
            contentMaxOffsetX = contentRect.width() / 2L - maxCenterX;
        }
    }
    // ------------------------------ scale ------------------------------
    @Nullable
    private SizeF getItemDrawSize(final int position) {
        // Out-of-range positions yield null, which every caller treats as the end of the row.
        if (position < minValue || position > maxValue) {
            return null;
        }
        return (position - minValue) % largeStep == 0
                ? largeScaleSize : smallScaleSize;
    }

    @Nullable
    private SizeF getItemSize(final int position) {
        if (position < minValue || position > maxValue) {
            return null;
        }
        SizeF drawSize = getItemDrawSize(position);
        if (drawSize == null) {
            return null;
        }
        // A cell is as wide as its tick plus left and right padding, and always itemMaxHeight
        // tall, so large-tick cells are wider than small ones.
        return new SizeF(itemPaddingLeft + drawSize.getWidth() + itemPaddingRight, itemMaxHeight);
    }

    /**
     * Cells sit in one row starting at x = 0 in content coordinates. A cell starts after one
     * small cell width for each cell before it, plus the extra width of every large tick before it.
     */
    @Nullable
    private RectF getItemRect(final int position) {
        if (position < minValue || position > maxValue) {
            return null;
        }
        SizeF size = getItemSize(position);
        if (size == null) {
            return null;
        }
        int index = position - minValue;
        float largeExtraWidth = largeScaleSize.getWidth() - smallScaleSize.getWidth();
        float smallItemWidth = itemPaddingLeft + smallScaleSize.getWidth() + itemPaddingRight;
        // Large ticks sit at indices 0, largeStep, 2*largeStep, so the count of them strictly
        // before index is the ceiling of index / largeStep; index 0 gives 0, index 10 gives 1,
        // index 11 gives 2.
        int largeCount = (index + largeStep - 1) / largeStep;
        // Example with small cells 10 px wide and large ticks 1 px wider: index 12 has two large
        // ticks before it, so left = 10 * 12 + 1 * 2 = 122.
        float left = smallItemWidth * index + largeExtraWidth * largeCount;
        float top = 0f;
        float right = left + size.getWidth();
        float bottom = top + size.getHeight();
        return new RectF(left, top, right, bottom);
    }
    @Nullable
    private RectF getItemDrawRect(final int position) {
        SizeF scaleSize = getItemDrawSize(position);
        RectF itemRect = getItemRect(position);
        if (scaleSize == null || itemRect == null) {
            return null;
        }
        // Centers the tick vertically in its cell and places it right after the left padding.
        float top = itemRect.top + (itemRect.height() - scaleSize.getHeight()) / 2L;
        float bottom = top + scaleSize.getHeight();
        float left = itemRect.left + itemPaddingLeft;
        float right = left + scaleSize.getWidth();
        return new RectF(left, top, right, bottom);
    }
    // ------------------------------ set content max width ------------------------------
    /**
     * You must call this method when scale size changed.
     * {@link #largeScaleSize}
     * {@link #smallScaleSize}
     */
    private void updateItemTotalWidth() {
        // Uses the last cell's right edge as the row length, or 0 when the range is empty or
        // inverted.
        RectF maxItemRect = getItemRect(maxValue);
        itemTotalWidth = maxItemRect == null ? 0.0f : maxItemRect.right;
    }

    /**
     * Call when pointer and scale size changed.
     * {@link #largeScaleSize}
     * {@link #smallScaleSize}
     * {@link #pointerSize}
     */
    private void updateItemMaxHeight() {
        itemMaxHeight = Math.max(largeScaleSize.getHeight(), smallScaleSize.getHeight());
        itemMaxHeight = Math.max(itemMaxHeight, pointerSize.getHeight());
        itemMaxHeight += itemPaddingTop + itemPaddingBottom;
    }

    // ------------------------------ view ------------------------------
    private void updateContentRect() {
        int paddingLeft = getPaddingLeft();
        // contentRect spans the view minus its padding, in view coordinates; right and bottom are
        // edges, not padding sizes.
        int paddingRight = getWidth() - getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getHeight() - getPaddingBottom();
        contentRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        updateContentOffsetY();
        updateLimitOffsetX();
    }

    /**
     * Finds the first cell whose on-screen right edge lies past x and returns the whole-pixel
     * shift that moves that cell's center to the middle of the content; example: content width 300
     * and a cell center at 140 on screen return 10.
     */
    private int computeScrollDistance(float x) {
        float offsetX = contentOffsetX;
        RectF limit = null;
        if (wrapSelectorWheel) {
            // Java keeps the sign of the dividend in %, so a positive offset is shifted down by
            // one period; this puts offsetX in (-itemTotalWidth, 0] and the first copy starts at
            // or before the left edge.
            offsetX %= itemTotalWidth;
            while (offsetX > 0.0f) {
                offsetX -= itemTotalWidth;
            }
            int value = minValue;
            while (true) {
                if (value > maxValue) {
                    // Walking past maxValue continues with the next copy of the row one period to
                    // the right.
                    value = minValue; // cycle
                    offsetX += itemTotalWidth;
                }
                limit = getItemRect(value);
                if (limit == null || x < limit.right + offsetX) {
                    break;
                }
                ++value;
            }
        } else {
            // When x lies beyond every cell, limit keeps the last cell, so the result centers the
            // last tick.
            for (int value = minValue; value <= maxValue; ++value) {
                limit = getItemRect(value);
                if (limit == null || x < limit.right + offsetX) {
                    break;
                }
            }
        }
        int offset = 0;
        if (limit != null) {
            float targetX = contentRect.width() / 2L;
            float centerX = limit.centerX() + offsetX;
            offset = Math.round(targetX - centerX);
        }
        return offset;
    }
    private void scrollTo(@IntRange(from = 0, to = Integer.MAX_VALUE) int value, boolean fling) {
        if (value < minValue || value > maxValue) {
            return;
        }
        // Turns the target value into the screen x of its cell center, then lets
        // computeScrollDistance find that cell again and compute the shift.
        float offsetX = contentOffsetX;
        if (wrapSelectorWheel) {
            offsetX %= itemTotalWidth;
            while (offsetX > 0.0f) {
                offsetX -= itemTotalWidth;
            }
        }
        RectF itemRect = getItemRect(value);
        if (itemRect == null) {
            return;
        }
        scrollTo(itemRect.centerX() + offsetX, fling);
    }
    private void scrollTo(float offsetX, boolean fling) {
        int distance = computeScrollDistance(offsetX);
        scrollBy(distance, fling);
    }
    /**
     * Animated moves start a Scroller run from the current offset and enter the roll state, which
     * computeScroll advances; non-animated moves jump at once, still clamped by setContentOffsetX.
     */
    private void scrollBy(int distance, boolean fling) {
        stopScrolling();
        if (fling) {
            scroller.startScroll((int) contentOffsetX, 0, distance, 0);
            setScrollState(3);
        } else {
            setContentOffsetX(contentOffsetX + distance);
        }
    }

    private float measureHeight(int hMeasureSpec) {
        int hMode = MeasureSpec.getMode(hMeasureSpec);
        int hSize = MeasureSpec.getSize(hMeasureSpec);
        // An exact height is taken as given; otherwise the wanted height is one cell row plus
        // vertical padding, capped by the size under AT_MOST.
        if (hMode == MeasureSpec.EXACTLY) {
            return hSize;
        }
        float height = itemMaxHeight + getPaddingTop() + getPaddingBottom();
        if (hMode == MeasureSpec.UNSPECIFIED) {
            return height;
        }
        return Math.min(height, hSize);
    }
    private float measurWidth(int wMeasureSpec) {
        // Width always comes straight from the spec, whatever its mode.
        return (MeasureSpec.getSize(wMeasureSpec));
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Math.round(measurWidth(widthMeasureSpec)),Math.round(measureHeight(heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oM, int oh) {
        super.onSizeChanged(w, h, oM, oh);
        // Recomputes the content box and limits, then centers the current value without animation.
        updateContentRect();
        scrollTo(value, false);
    }
    private void computeScrollValue(int position, @NonNull RectF itemRect, @Px float offsetX) {
        float left = itemRect.left + offsetX;
        float right = itemRect.right + offsetX;
        float centerX = contentRect.width() / 2L;
        if (onScrollValueChangedListener != null) {
            // Reports only when the centered cell changes; the center uses the same
            // left-inclusive, right-exclusive test as the value lookup.
            if (scrollValue != position && centerX >= left && centerX < right) {
                scrollValue = position;
                onScrollValueChangedListener.onChanged(ScalePickerView.this, scrollValue, fromUser);
            }
        }
    }
    private void drawItem(@NonNull Canvas canvas, @NonNull RectF drawRect, @Px float offsetX) {
        float top = drawRect.top;
        float bottom = drawRect.bottom;
        float left = drawRect.left + offsetX;
        float right = drawRect.right + offsetX;
        // drawPaint is shared with the pointer, so the tick color is set again before each tick.
        drawPaint.setColor(DEFAULT_SCALE_COLOR);
        canvas.save();
        canvas.drawRect(left, top, right, bottom, drawPaint);
        canvas.restore();
    }
    private void drawItems(@NonNull Canvas canvas) {
        if (wrapSelectorWheel) {
            // Same normalization as computeScrollDistance, so the first drawn copy starts at or
            // left of the content edge.
            float offsetX = contentOffsetX % itemTotalWidth;
            while (offsetX > 0.0f) {
                offsetX -= itemTotalWidth;
            }
            int position = minValue;
            while (true) {
                if (position > maxValue) {
                    position = minValue; // cycle
                    offsetX += itemTotalWidth;
                }
                // measure
                RectF itemRect = getItemRect(position);
                if (itemRect == null) {
                    return; // NPE
                }
                // skip display area
                float left = itemRect.left + offsetX;
                float right = itemRect.right + offsetX;
                // Cells fully left of the content are skipped; drawing stops at the first cell
                // starting past the right edge, which ends the otherwise unbounded wrap loop.
                if (!(right <= 0f)) {
                    if (left >= contentRect.width()) { // exit right
                        return;
                    }
                    // draw
                    RectF drawRect = getItemDrawRect(position);
                    if (drawRect == null) {
                        return; //  NPE
                    }
                    drawItem(canvas, drawRect, offsetX);
                    computeScrollValue(position, itemRect, offsetX);
                }
                ++position;
            }
        }
        // Without wrap the row is drawn once, skipping cells left of the view and stopping at the
        // first cell past the right edge.
        float offsetX = contentOffsetX;
        int startPosition = minValue;
        int endPosition = maxValue;
        for (int position = startPosition; position <= endPosition; ++position) {
            // measure
            RectF itemRect = getItemRect(position);
            if (itemRect == null) {
                break; // NPE
            }
            // skip display area
            float left = itemRect.left + offsetX;
            float right = itemRect.right + offsetX;
            if (right <= 0f) { // exit left
                continue;
            }
            if (left >= contentRect.width()) { // exit right
                break;
            }
            // draw
            RectF drawRect = getItemDrawRect(position);
            if (drawRect == null) {
                break; //  NPE
            }
            drawItem(canvas, drawRect, offsetX);
            computeScrollValue(position, itemRect, offsetX);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // An empty content box skips all drawing, including the pointer.
        if (0.0f >= contentRect.width() || 0.0f >= contentRect.height()) {
            return;
        }
        // draw items
        canvas.save();
        // Ticks are drawn in content coordinates, shifted by the content origin and the vertical
        // centering offset.
        canvas.translate(contentRect.left, contentRect.top + contentOffsetY);
        drawItems(canvas);
        canvas.restore();
        // draw pointer
        float left = pointerSize.getWidth() / 2L;
        float top = pointerSize.getHeight() / 2L;
        float right = pointerSize.getWidth() / 2L;
        float bottom = pointerSize.getHeight() / 2L;
        drawPaint.setColor(DEFAULT_POINTER_COLOR);
        canvas.save();
        canvas.translate(contentRect.centerX(), contentRect.centerY());
        canvas.drawRect(-left, -top, right, bottom, drawPaint);
        canvas.restore();
    }

    // ------------------------------ touch ------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionIndex = event.getActionIndex();
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            // A new touch halts any fling or roll and restarts slop detection from idle.
            case MotionEvent.ACTION_DOWN: {
                stopScrolling();
                scrollPointerId = event.getPointerId(actionIndex);
                scrollDownX = event.getX(actionIndex);
                setScrollState(SCROLL_STATE_IDLE);
            } break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                stopScrolling();
                scrollPointerId = event.getPointerId(actionIndex);
                scrollDownX = event.getX(actionIndex);
                setScrollState(SCROLL_STATE_IDLE);
            } break;
            case MotionEvent.ACTION_POINTER_UP: {
                if (event.getPointerId(actionIndex) == scrollPointerId) {
                    // When the tracked pointer lifts, tracking moves to another pointer, picking
                    // index 1 if the lifted one was at index 0.
                    int oldIndex = (actionIndex == 0 ? 1 : 0);
                    scrollPointerId = event.getPointerId(oldIndex);
                    scrollDownX = event.getX(oldIndex);
                }
            } break;
            case MotionEvent.ACTION_MOVE: {
                int moveIndex = event.findPointerIndex(scrollPointerId);
                if (moveIndex < 0) {
                    break;
                }
                float currentX = event.getX(moveIndex);
                float offset = currentX - scrollDownX;

                // The slop applies only before a drag starts; the first accepted move subtracts it
                // so the row does not jump, for example a 20 px move with an 8 px slop moves the
                // row 12 px.
                if (scrollState == 0) {
                    if (Math.abs(offset) < scaledTouchSlop) {
                        break;
                    }
                    offset = (offset < 0 ? -1 : 1) * (Math.abs(offset) - scaledTouchSlop);
                }
                scrollDownX = currentX;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetX(contentOffsetX + offset);
            } break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                fromUser = true; // touch
                // fling || scroll to rect
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity(scrollPointerId);
                recycleVelocityTracker();

                velocityX = Math.min(Math.abs(velocityX), maxVelocityFling) * (velocityX < 0 ? -1 : 1);
                if (Math.abs(velocityX) > minVelocityFling) {
                    scroller.setFriction(SCROLL_FRICTION);
                    // The fling is bounded by the same offset limits as dragging, so without wrap
                    // it cannot pass the first or last tick.
                    scroller.fling((int) contentOffsetX, 0, (int) velocityX, 0,
                            (int) contentMinOffsetX, (int) contentMaxOffsetX, Integer.MIN_VALUE, Integer.MAX_VALUE); // offset max/min
                    setScrollState(SCROLL_STATE_FLING);
                } else {
                    // After a slow drag or a cancel, the tick nearest the center is centered. After
                    // a tap without a drag, the tapped tick is centered.
                    float offsetX = SCROLL_STATE_DRAG == scrollState || MotionEvent.ACTION_CANCEL == event.getActionMasked()
                            ? (contentRect.width() / 2L)
                            : (event.getX() - contentRect.left);
                    scrollTo(offsetX, true);
                }
            } break;
            default:
                /*noop*/
                break;
        }
        // performClick runs on every release, whether or not the finger dragged.
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            performClick();
        }
        return true;
    }
    @Override
    public void computeScroll() {
        // Only the fling and roll states pull positions from the Scroller; a drag sets the offset
        // directly.
        if (SCROLL_STATE_FLING != scrollState
                && 3 != scrollState) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            setContentOffsetX(scroller.getCurrX());
        } else {
            // When the animation ends off-center, a roll starts to center the nearest tick; once a
            // tick is centered the view goes idle and commits the value under the center.
            float centerX = contentRect.width() / 2L;
            int offset = computeScrollDistance(centerX);
            if (offset != 0) {
                scrollBy(offset, true);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
                setValue(centerX);
            }
        }
    }

    // ------------------------------ update ------------------------------
    private void setScrollState(@ScrollState int state) {
        scrollState = state;
        invalidate();
    }
    private void setContentOffsetX(float offsetX) {
        // Every offset change is clamped to the limits; in wrap mode they are so wide that the
        // clamp has no effect.
        offsetX = offsetX > contentMaxOffsetX ? contentMaxOffsetX : offsetX;
        offsetX = offsetX < contentMinOffsetX ? contentMinOffsetX : offsetX;
        contentOffsetX = offsetX;
        invalidate();
    }
    /**
     * Looks up the cell under screen x with the same scan as computeScrollDistance, commits it and
     * notifies only when it differs from the current value.
     */
    private void setValue(float x) {
        float offsetX = contentOffsetX;
        int newValue = 0;
        if (wrapSelectorWheel) {
            offsetX %= itemTotalWidth;
            while (offsetX > 0.0f) {
                offsetX -= itemTotalWidth;
            }
            int position = minValue;
            while (true) {
                if (position > maxValue) {
                    position = minValue; // cycle
                    offsetX += itemTotalWidth;
                }
                RectF itemRect = getItemRect(position);
                if (itemRect == null) {
                    return;
                }
                newValue = position;
                if (x < itemRect.right + offsetX) {
                    break;
                }
                ++position;
            }
        } else {
            for (int position = minValue; position <= maxValue; ++position) {
                RectF itemRect = getItemRect(position);
                if (itemRect == null) {
                    return;
                }
                // Beyond the last cell the last position remains, so without wrap the value never
                // leaves the range.
                newValue = position;
                if (x < itemRect.right + offsetX) {
                    break;
                }
            }
        }
        if (value == newValue) {
            return;
        }
        value = newValue;
        if (onValueChangedListener != null) {
            onValueChangedListener.onChanged(ScalePickerView.this, value, fromUser);
        }
    }

    // ------------------------------ api ------------------------------
    public int getScrollValue() {
        return scrollValue;
    }
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public int getValue() {
        return value;
    }
    public boolean isValidValue(@IntRange(from = 0, to = Integer.MAX_VALUE) int value) {
        return minValue <= value && value <= maxValue;
    }
    /**
     * Out-of-range values are ignored; the listener fires before the animated roll, so it sees the
     * new value while the ruler is still moving.
     */
    public void setValue(@IntRange(from = 0, to = Integer.MAX_VALUE) int newValue) {
        if (newValue < minValue || newValue > maxValue) {
            return;
        }
        if (value != newValue) {
            value = newValue;
            fromUser = false; // set
            if (onValueChangedListener != null) {
                onValueChangedListener.onChanged(ScalePickerView.this, value, fromUser);
            }
            scrollTo(value, true);
        }
    }
    public void setValueRange(
            @IntRange(from = 0, to = Integer.MAX_VALUE) int minValue,
            @IntRange(from = 0, to = Integer.MAX_VALUE) int maxValue
    ) {
        // The range change does not touch value, which may now lie outside the new bounds.
        stopScrolling();
        this.minValue = minValue;
        this.maxValue = maxValue;
        updateItemTotalWidth();
        updateItemMaxHeight();
        updateContentOffsetY();
        updateLimitOffsetX();
        // A layout pass is requested because the measured height depends on itemMaxHeight,
        // recomputed above.
        requestLayout();
        invalidate();
    }
    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
    public OnValueChangedListener getOnValueChangedListener() {
        return onValueChangedListener;
    }
    public boolean isWrapSelectorWheel() {
        return wrapSelectorWheel;
    }
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        if (this.wrapSelectorWheel == wrapSelectorWheel) {
            return;
        }
        this.wrapSelectorWheel = wrapSelectorWheel;
        // Turning wrap on lifts the offset limits and turning it off restores them; the current
        // offset is not clamped until it next changes.
        updateLimitOffsetX();
        invalidate();
    }
    public void setOnValueChangedListener(@Nullable OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }
    public void setOnScrollValueChangedListener(@Nullable OnScrollValueChangedListener onScrollValueChangedListener) {
        this.onScrollValueChangedListener = onScrollValueChangedListener;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {

    }
    public interface OnValueChangedListener {
        /**
         * Called with the committed value after a scroll settles or after a programmatic setValue.
         */
        void onChanged(@NonNull ScalePickerView view, int value, boolean fromUser);
    }
    public interface OnScrollValueChangedListener {
        /**
         * Called during drawing each time a different cell passes under the center.
         */
        void onChanged(@NonNull ScalePickerView view, int value, boolean fromUser);
    }
}
