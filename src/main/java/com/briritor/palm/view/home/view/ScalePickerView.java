/*
 * Draws a horizontal ruler with one tick per integer from minValue to maxValue under a fixed
 * pointer at the centre, and lets the user drag, fling or tap it to pick a value. getItemRect lays
 * out each tick's slot from its offset to minValue, with every largeStep-th tick using the large
 * size. contentOffsetX shifts the whole row, and drawing, snapping and value lookup all read it.
 * Dragging moves it directly; flings and snaps hand it to a Scroller, which computeScroll replays
 * frame by frame before settling on the tick under the centre. setValueRange applies the range and
 * computes the row width, row height and scroll limits. With wrapSelectorWheel on, the row repeats
 * endlessly with period itemTotalWidth.
 */
package com.briritor.palm.view.home.view;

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

import com.briritor.common.utils.DimensUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScalePickerView extends View {
    private static final Logger LOG = LoggerFactory.getLogger(ValuePickerView.class);
    /**
     * When true, the row repeats from minValue after maxValue and scrolling has no limits; see
     * setWrapSelectorWheel.
     */
    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;
    private static final float DEFAULT_ITEM_PADDING_TOP_DP = 0.0F;
    /**
     * Horizontal gap on each side of a tick; with the 1 dp small tick, each regular slot is 3.33 +
     * 1 + 3.33 = 7.66 dp wide.
     */
    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 3.33F;
    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 0.0F;
    private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 3.33F;
    /**
     * Large ticks are 1 dp wider than small ones, and getItemRect adds that difference as delta
     * for each large tick before a slot.
     */
    private static final float DEFAULT_LARGE_SCALE_WIDTH_DP = 2.0F;
    private static final float DEFAULT_LARGE_SCALE_HEIGHT_DP = 20.0F;
    private static final float DEFAULT_SMALL_SCALE_WIDTH_DP = 1.0F;
    private static final float DEFAULT_SMALL_SCALE_HEIGHT_DP = 18.0F;

    private static final float DEFAULT_POINTER_WIDTH_DP = 2.0F;
    /**
     * The pointer is the tallest default, so with zero vertical padding it sets itemMaxHeight to
     * 26.66 dp.
     */
    private static final float DEFAULT_POINTER_HEIGHT_DP = 26.66F;
    private static final int DEFAULT_SCALE_COLOR = 0xFFCCCCCC;
    private static final int DEFAULT_POINTER_COLOR = 0xFF0076FF;



    /**
     * IDLE is no motion, DRAG is a finger moving the row, FLING is Scroller.fling after release,
     * and ROLL is Scroller.startScroll snapping to a tick; computeScroll only advances in FLING
     * and ROLL.
     */
    private static final int SCROLL_STATE_IDLE = 0x0;
    private static final int SCROLL_STATE_DRAG = 0x1;
    private static final int SCROLL_STATE_FLING = 0x2;
    private static final int SCROLL_STATE_ROLL = 0x3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {
    }

    /**
     * Area inside the view padding, in view coordinates; drawing translates to its left edge, so
     * item x values are measured from there.
     */
    private final RectF contentRect = new RectF();

    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;

    /**
     * Last x of the tracked pointer; each MOVE takes its delta from here and then overwrites it,
     * so drag steps are incremental.
     */
    private float scrollDownX;
    /**
     * Horizontal shift of the tick row relative to contentRect.left, so a tick at row x appears at
     * x + contentOffsetX; setContentOffsetX keeps it within the two limits below.
     */
    private float contentOffsetX;

    /**
     * The max limit lets the first tick's centre reach the view centre and the min limit lets the
     * last tick's do the same; in wrap mode both are ±Integer.MAX_VALUE.
     */
    private float contentMinOffsetX;
    private float contentMaxOffsetX;

    /**
     * Tick seen under the centre during drawing, as opposed to value, which only changes when
     * scrolling settles or setValue(int) runs.
     */
    private int scrollValue;
    private int value;
    private int minValue;
    private int maxValue;
    /**
     * Ticks whose offset from minValue divides by this are large, so with minValue 5 the ticks 5,
     * 15 and 25 are large.
     */
    private int largeStep = 10;
    private OnValueChangedListener onValueChangedListener;
    private OnScrollValueChangedListener onScrollValueChangedListener;

    private @ScrollState
    int scrollState = SCROLL_STATE_IDLE;

    /**
     * Passed to both listeners; each touch release sets it true, and only setValue(int) sets it
     * false again.
     */
    private boolean fromUser;
    /**
     * Pointer whose movement drives the drag; it is replaced on every pointer down and when it
     * lifts.
     */
    private int scrollPointerId;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private float scaledTouchSlop;

    private float minVelocityFling;
    private float maxVelocityFling;

    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

    /**
     * Vertical shift that centres the row, which is itemMaxHeight tall, inside contentRect.
     */
    private float contentOffsetY;

    private final Paint drawPaint = new Paint();

    /**
     * Right edge of the last slot, which is both the full row width and the wrap period; 0 for an
     * empty range.
     */
    private float itemTotalWidth;
    /**
     * Height shared by every slot: the tallest of the two tick sizes and the pointer, plus
     * vertical padding.
     */
    private float itemMaxHeight;

    private float itemPaddingTop;
    private float itemPaddingRight;
    private float itemPaddingBottom;
    private float itemPaddingLeft;

    private SizeF largeScaleSize;
    private SizeF smallScaleSize;
    private SizeF pointerSize;

    /**
     * Fires from onDraw each time the centre passes over a different tick, so one drag or fling
     * can fire it many times.
     */
    public interface OnScrollValueChangedListener {
        void onChanged(ScalePickerView picker, int value, boolean fromUser);
    }

    /**
     * Fires when the selected value changes, either after scrolling settles or at once from
     * setValue(int) with fromUser false.
     */
    public interface OnValueChangedListener {
        void onChanged(ScalePickerView picker, int value, boolean fromUser);
    }

    public ScalePickerView(Context context) {
        this(context, null);
    }

    public ScalePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScalePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Converts the dp defaults via DimensUtil.dp2px. The zero and null checks always pass here,
     * because init is only called from the constructor before any of these fields is set.
     */
    private void init(Context context) {
        if (0F == itemPaddingTop) {
            itemPaddingTop = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_TOP_DP);
        }
        if (0F == itemPaddingRight) {
            itemPaddingRight = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_RIGHT_DP);
        }
        if (0F == itemPaddingBottom) {
            itemPaddingBottom = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_BOTTOM_DP);
        }
        if (0F == itemPaddingLeft) {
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

        // One Scroller serves both flings and snap animations, and only its x axis is used.
        scroller = new Scroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minVelocityFling = configuration.getScaledMinimumFlingVelocity();
        maxVelocityFling = configuration.getScaledMaximumFlingVelocity();
        scaledTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Ends any running fling or snap without moving the row. Aborting marks the Scroller finished
     * and leaves the state field unchanged, so if the state is still FLING or ROLL, the next
     * computeScroll goes straight to snapping from the current contentOffsetX.
     */
    private void stopScrolling() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * Creates the tracker lazily; it is recycled on each release, so every gesture starts a fresh
     * one.
     */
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

    /**
     * With content height 100 and itemMaxHeight 40, the row starts 30 below contentRect.top; a
     * zero or negative height gives 0.
     */
    private void updateContentOffsetY() {
        this.contentOffsetY = contentRect.height() <= 0F ? 0F : (contentRect.height() - itemMaxHeight) / 2;
    }

    /**
     * Both limits start unbounded, so wrap mode, an empty range or a missing slot leaves scrolling
     * free.
     */
    private void updateLimitOffsetX() {
        float min = -Integer.MAX_VALUE;
        float max = Integer.MAX_VALUE;
        contentMinOffsetX = min;
        contentMaxOffsetX = max;
        if (this.wrapSelectorWheel) {
            return;
        }

        RectF maxItemRect = getItemRect(this.maxValue);
        RectF minItemRect = getItemRect(this.minValue);
        if (null == maxItemRect || null == minItemRect) {
            return;
        }

        // Centres of the last and first slots in row coordinates; this reads itemTotalWidth, so
        // updateItemTotalWidth has to run first.
        float maxCenterX = itemTotalWidth - maxItemRect.width() / 2;
        float minCenterX = minItemRect.width() / 2;

        // The offset that puts a centre under the view centre is width / 2 − centre; with width
        // 300, first centre 4 and last centre 800, the row may move between −650 and 146.
        min = contentRect.width() / 2 - maxCenterX;
        max = contentRect.width() / 2 - minCenterX;
        contentMinOffsetX = min;
        contentMaxOffsetX = max;
    }

    /**
     * With largeStep 10, offsets 0, 10 and 20 from minValue get the large size and all others the
     * small one; outside the range the result is null.
     */
    private SizeF getItemDrawSize(int position) {
        if (position < this.minValue || position > this.maxValue) {
            return null;
        }

        int offset = position - this.minValue;
        SizeF size = smallScaleSize;
        if (offset % largeStep == 0) {
            size = largeScaleSize;
        }
        return size;
    }

    /**
     * A slot is as wide as its tick plus both horizontal paddings and as tall as the shared
     * itemMaxHeight, so all slots line up vertically.
     */
    private SizeF getItemSize(int position) {
        if (position < this.minValue || position > this.maxValue) {
            return null;
        }

        SizeF drawSize = getItemDrawSize(position);
        if (null == drawSize) {
            return null;
        }
        float width = itemPaddingLeft + drawSize.getWidth() + itemPaddingRight;
        float height = itemMaxHeight;
        return new SizeF(width, height);
    }

    /**
     * Computes the slot directly rather than summing earlier slots: each earlier slot is one
     * stepWidth, plus one delta for every large tick among them.
     */
    private RectF getItemRect(int position) {
        if (position < this.minValue || position > this.maxValue) {
            return null;
        }

        SizeF size = getItemSize(position);
        if (null == size) {
            return null;
        }

        int offset = position - this.minValue;
        float largeSizeWidth = largeScaleSize.getWidth();
        float smallSizeWidth = smallScaleSize.getWidth();

        float delta = largeSizeWidth - smallSizeWidth;

        float stepWidth = itemPaddingLeft + smallSizeWidth + itemPaddingRight;

        // Ceiling of offset / largeStep, which counts the large ticks strictly before this one:
        // offset 10 gives 1 and offset 11 gives 2. The slot's own extra width comes from size
        // instead.
        int times = (offset + largeStep - 1) / largeStep;

        float top = 0F;
        float bottom = top + size.getHeight();
        // Each large tick before this offset widens the row by (large − small) width. In dp
        // with the defaults, stepWidth = 3.33 + 1 + 3.33 = 7.66 and delta = 1, so offset 12 gives
        // times = 2 and left = 7.66 × 12 + 1 × 2 = 93.92.
        float left = stepWidth * offset + delta * times;
        float right = left + size.getWidth();
        return new RectF(left, top, right, bottom);
    }

    /**
     * The area actually filled for a tick: centred vertically in its slot and inset by the left
     * padding, still in row coordinates.
     */
    private RectF getItemDrawRect(int position) {
        SizeF size = getItemDrawSize(position);
        RectF itemRect = getItemRect(position);
        if (null == size || null == itemRect) {
            return null;
        }

        float top = itemRect.top + (itemRect.height() - size.getHeight()) / 2;
        float bottom = top + size.getHeight();
        float left = itemRect.left + itemPaddingLeft;
        float right = left + size.getWidth();
        return new RectF(left, top, right, bottom);
    }

    private void updateItemTotalWidth() {
        RectF lastItemRect = getItemRect(maxValue);
        itemTotalWidth = null == lastItemRect ? 0F : lastItemRect.right;
    }

    /**
     * With the defaults this is max(20, 18, 26.66) + 0 = 26.66 dp.
     */
    private void updateItemMaxHeight() {
        float maxHeight = Math.max(largeScaleSize.getHeight(), smallScaleSize.getHeight());
        maxHeight = Math.max(maxHeight, pointerSize.getHeight());

        maxHeight += itemPaddingTop + itemPaddingBottom;
        itemMaxHeight = maxHeight;
    }

    /**
     * Runs on every size change, because both the vertical centring and the scroll limits depend
     * on the new size.
     */
    private void updateContentRect() {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        contentRect.set(left, top, right, bottom);
        updateContentOffsetY();
        updateLimitOffsetX();
    }

    /**
     * Finds the slot whose span holds centerX (in content coordinates) at the current offset and
     * returns how far to move the row to bring that slot's centre to the view centre. For example,
     * with width 300, offset −100 and a slot spanning 250..260, the slot appears at 150..160, so
     * centre 155 gives −5.
     */
    private int computeScrollDistance(float centerX) {
        float offset = contentOffsetX;
        RectF itemRect = null;
        if (wrapSelectorWheel) {
            // Normalises the offset into (−itemTotalWidth, 0], so the scan starts from a copy of
            // minValue at or left of the content edge; −650 with a width of 400 becomes −250.
            offset %= itemTotalWidth;
            while (offset > 0F) {
                offset -= itemTotalWidth;
            }

            int position = minValue;
            while (position <= maxValue) {
                itemRect = getItemRect(position);
                if (null == itemRect || centerX < (itemRect.right + offset)) {
                    break;
                }
                position++;
                itemRect = null;
                // Past maxValue, the scan continues on the next copy of the row, one
                // itemTotalWidth further right.
                if (position > maxValue) {
                    position = minValue;
                    offset += itemTotalWidth;
                }
            }
        } else {
            // If centerX lies right of every slot, the loop ends holding the last slot, so the
            // snap targets maxValue; if it lies left of all slots, the snap targets minValue.
            int position = minValue;
            while (position <= maxValue) {
                itemRect = getItemRect(position);
                if (null == itemRect || centerX < (itemRect.right + offset)) {
                    break;
                }
                position++;
            }
        }

        // Only an empty range, with maxValue below minValue, leaves no slot, and the result is
        // then no movement.
        if (null == itemRect) {
            return 0;
        }
        float targetCenterX = itemRect.centerX() + offset;
        return Math.round((contentRect.width() / 2) - targetCenterX);
    }

    /**
     * Finds where the value's tick currently appears and lets computeScrollDistance measure from
     * there. In wrap mode it uses the copy in the period that starts at the normalised offset.
     */
    private void scrollTo(int value, boolean animation) {
        if (value < this.minValue || value > this.maxValue) {
            return;
        }
        float offset = contentOffsetX;
        if (wrapSelectorWheel) {
            offset = offset % itemTotalWidth;
            while (offset > 0F) {
                offset -= itemTotalWidth;
            }
        }
        RectF itemRect = getItemRect(value);
        if (null == itemRect) {
            return;
        }

        float centerX = itemRect.centerX() + offset;
        scrollTo(centerX, animation);
    }

    private void scrollTo(float centerX, boolean animation) {
        int distance = computeScrollDistance(centerX);
        scrollBy(distance, animation);
    }

    /**
     * Animated moves go through the Scroller and computeScroll, while other moves set the offset
     * at once, clamped by setContentOffsetX.
     */
    private void scrollBy(int distance, boolean animation) {
        stopScrolling();
        if (animation) {
            // The start is truncated to an int; once the roll ends, computeScroll measures the
            // distance again and rolls once more if it is not 0.
            scroller.startScroll((int) contentOffsetX, 0, distance, 0);
            setScrollState(SCROLL_STATE_ROLL);
        } else {
            setContentOffsetX(contentOffsetX + distance);
        }
    }

    /**
     * Uses the offered width in every measure mode, so the ruler takes all the width its parent
     * offers.
     */
    private float measurWidth(int spec) {
        return MeasureSpec.getSize(spec);
    }

    /**
     * EXACTLY uses the given size; other modes use the row height plus vertical padding, capped by
     * the size under AT_MOST. itemMaxHeight stays 0 until setValueRange runs.
     */
    private float measureHeight(int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (MeasureSpec.EXACTLY == mode) {
            return size;
        }
        float height = itemMaxHeight + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.UNSPECIFIED == mode) {
            return height;
        }
        return Math.min(height, size);
    }

    /**
     * Reports the tick whose slot holds the centre. The span is half-open, so a centre on a shared
     * edge belongs to the right-hand slot; scrollValue is only updated when a listener is set.
     */
    private void computeScrollValue(int position, RectF itemRect, float offsetX) {
        float left = itemRect.left + offsetX;
        float right = itemRect.right + offsetX;
        float centerX = contentRect.width() / 2;

        OnScrollValueChangedListener listener = this.onScrollValueChangedListener;
        if (null != listener && scrollValue != position && centerX >= left && centerX < right) {
            scrollValue = position;
            listener.onChanged(this, position, fromUser);
        }
    }

    private void drawItem(Canvas canvas, RectF itemRect, float offsetX) {
        float top = itemRect.top;
        float bottom = itemRect.bottom;
        float left = itemRect.left + offsetX;
        float right = itemRect.right + offsetX;
        // The colour is set on every tick because onDraw switches the shared paint to the pointer
        // colour after the ticks are drawn.
        drawPaint.setColor(DEFAULT_SCALE_COLOR);
        canvas.save();
        canvas.drawRect(left, top, right, bottom, drawPaint);
        canvas.restore();
    }

    /**
     * Visits only slots that overlap 0..contentRect.width: it skips slots wholly to the left and
     * stops at the first slot that starts past the right edge. Each drawn slot also goes to
     * computeScrollValue, so scroll callbacks happen during drawing.
     */
    private void drawItems(Canvas canvas) {
        if (wrapSelectorWheel) {
            float offsetX = contentOffsetX;
            offsetX = offsetX % itemTotalWidth;
            while (offsetX > 0F) {
                offsetX -= itemTotalWidth;
            }

            // Wrapping restarts at minValue one period to the right, so the row repeats until the
            // right edge ends the loop.
            int position = minValue;
            while (position <= maxValue) {
                RectF itemRect = getItemRect(position);
                if (null == itemRect) {
                    break;
                }

                float left = itemRect.left + offsetX;
                float right = itemRect.right + offsetX;
                if (right <= 0F) {
                    position++;
                    if (position > maxValue) {
                        position = minValue;
                        offsetX += itemTotalWidth;
                    }
                    continue;
                }
                if (left >= contentRect.width()) {
                    break;
                }

                RectF itemDrawRect = getItemDrawRect(position);
                if (null == itemDrawRect) {
                    break;
                }

                drawItem(canvas, itemDrawRect, offsetX);

                computeScrollValue(position, itemRect, offsetX);

                position++;
                if (position > maxValue) {
                    position = minValue;
                    offsetX += itemTotalWidth;
                }
            }
        } else {
            float offsetX = contentOffsetX;
            int position = minValue;
            while (position <= maxValue) {
                RectF itemRect = getItemRect(position);
                if (null == itemRect) {
                    break;
                }

                float left = itemRect.left + offsetX;
                float right = itemRect.right + offsetX;
                if (right <= 0F) {
                    position++;
                    continue;
                }
                if (left >= contentRect.width()) {
                    break;
                }

                RectF itemDrawRect = getItemDrawRect(position);
                if (null == itemDrawRect) {
                    break;
                }

                drawItem(canvas, itemDrawRect, offsetX);

                computeScrollValue(position, itemRect, offsetX);

                position++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Math.round(measurWidth(widthMeasureSpec)), Math.round(measureHeight(heightMeasureSpec)));
    }

    /**
     * Recomputes the content area, then jumps the current value back under the centre without
     * animation, since the limits and the centre moved with the size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentRect();
        scrollTo(value, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the content area has a positive width and height.
        if (0F >= contentRect.width() || 0F >= contentRect.height()) {
            return;
        }

        canvas.save();
        // Ticks are drawn in row coordinates, so the canvas moves to the content's left edge and
        // to the top of the vertically centred row.
        canvas.translate(contentRect.left, contentRect.top + contentOffsetY);
        drawItems(canvas);
        canvas.restore();

        float width = pointerSize.getWidth() / 2;
        float height = pointerSize.getHeight() / 2;

        drawPaint.setColor(DEFAULT_POINTER_COLOR);
        canvas.save();
        // The pointer is drawn last, over the ticks, centred on the content area.
        canvas.translate(contentRect.centerX(), contentRect.centerY());
        canvas.drawRect(-width, -height, width, height, drawPaint);
        canvas.restore();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        // Every event, the release included, goes to the velocity tracker, so the final velocity
        // reflects the last movement.
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger stops any animation and takes over the drag; the state returns to
                // IDLE, so the slop check applies again.
                stopScrolling();
                scrollPointerId = event.getPointerId(pointerIndex);
                scrollDownX = event.getX(pointerIndex);
                setScrollState(SCROLL_STATE_IDLE);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(scrollPointerId);
                if (index < 0) {
                    break;
                }

                float value = event.getX(index);
                float deltaX = value - scrollDownX;
                // The first movement must reach the touch slop, and the slop is then subtracted so
                // the row does not jump: with slop 8, a delta of 20 moves the row by 12.
                if (SCROLL_STATE_IDLE == scrollState) {
                    if (Math.abs(deltaX) < scaledTouchSlop) {
                        break;
                    }
                    float fd = deltaX < 0F ? -1F : 1F;
                    float abs = Math.abs(deltaX) - scaledTouchSlop;
                    deltaX = fd * abs;
                }
                // Once dragging, each move applies its full delta since the previous event.
                scrollDownX = value;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetX(contentOffsetX + deltaX);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(pointerIndex) != scrollPointerId) {
                    break;
                }

                // When the tracked finger lifts, tracking moves to pointer 0, or to pointer 1 if
                // index 0 is the one lifting, and the delta restarts from that pointer's position.
                pointerIndex = 0 == pointerIndex ? 1 : 0;
                scrollPointerId = event.getPointerId(pointerIndex);
                scrollDownX = event.getX(pointerIndex);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Marks the coming value change as coming from the user; it stays true until
                // setValue(int) is called.
                fromUser = true;
                // Velocity in pixels per second for the tracked pointer, with its magnitude capped
                // at the platform maximum before the fling test.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity(scrollPointerId);
                recycleVelocityTracker();

                float factorX = velocityX < 0F ? -1F : 1F;
                float minX = Math.min(Math.abs(velocityX), maxVelocityFling);
                velocityX = factorX * minX;
                // 惯性滑动
                if (Math.abs(velocityX) > minVelocityFling) {
                    scroller.setFriction(SCROLL_FRICTION);
                    // The fling is bounded by the scroll limits, so without wrapping it stops at
                    // the first or last tick, and computeScroll then snaps.
                    scroller.fling((int) contentOffsetX, 0, (int) velocityX, 0, (int) contentMinOffsetX, (int) contentMaxOffsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    setScrollState(SCROLL_STATE_FLING);
                } else {
                    // 滑动到设定的值
                    float centerX = (SCROLL_STATE_DRAG == scrollState || MotionEvent.ACTION_CANCEL == action) ? (contentRect.width() / 2) : (event.getX() - contentRect.left);
                    scrollTo(centerX, true);
                }
                break;
        }
        // Every release, dragged or not, calls performClick, so click listeners and accessibility
        // services see it.
        if (MotionEvent.ACTION_UP == action) {
            performClick();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (SCROLL_STATE_FLING != scrollState && SCROLL_STATE_ROLL != scrollState) {
            return;
        }
        // 内容未停止滑动
        if (scroller.computeScrollOffset()) {
            setContentOffsetX(scroller.getCurrX());
            return;
        }
        // Measured from the view centre in content coordinates, which is the point the pointer
        // marks.
        float currentCenterX = contentRect.width() / 2;
        int distance = computeScrollDistance(currentCenterX);
        // 继续滑到目标位置
        if (0 != distance) {
            scrollBy(distance, true);
        } else {
            // 更新值
            setScrollState(SCROLL_STATE_IDLE);
            setValue(currentCenterX);
        }
    }

    private void setScrollState(@ScrollState int scrollState) {
        this.scrollState = scrollState;
        // The invalidate triggers a redraw, and the redraw calls computeScroll, which advances a
        // FLING or ROLL that has just started.
        invalidate();
    }

    private void setContentOffsetX(float offsetX) {
        // Every offset change passes through here, whether from dragging, animation or a jump, so
        // without wrapping the row never moves past its end ticks.
        if (offsetX > contentMaxOffsetX) {
            offsetX = contentMaxOffsetX;
        }
        if (offsetX < contentMinOffsetX) {
            offsetX = contentMinOffsetX;
        }
        this.contentOffsetX = offsetX;
        invalidate();
    }

    /**
     * Finds the tick under centerX with the same scan as computeScrollDistance and commits it,
     * notifying only when it differs from value. After setValue(int) starts its roll, this finds
     * the value already set, so that call produces a single callback.
     */
    private void setValue(float centerX) {
        int position = minValue;
        if (wrapSelectorWheel) {
            float offset = contentOffsetX;
            offset = offset % itemTotalWidth;
            while (offset > 0F) {
                offset -= itemTotalWidth;
            }
            while (position <= maxValue) {
                RectF itemRect = getItemRect(position);
                if (null == itemRect) {
                    return;
                }

                if (centerX < (itemRect.right + offset)) {
                    break;
                }
                position++;
                if (position > maxValue) {
                    position = minValue;
                    offset += itemTotalWidth;
                }
            }
        } else {
            float offset = contentOffsetX;
            int lastPosition = 0;
            while (position <= maxValue) {
                RectF itemRect = getItemRect(position);
                if (null == itemRect) {
                    return;
                }

                if (centerX < (itemRect.right + offset)) {
                    break;
                }
                lastPosition = position;
                position++;
            }
            // No item reached the center: fall back to the last checked one
            if (position > maxValue) {
                position = lastPosition;
            }
        }
        if (this.value == position) {
            return;
        }
        this.value = position;
        OnValueChangedListener listener = this.onValueChangedListener;
        if (null != listener) {
            listener.onChanged(this, position, fromUser);
        }
    }

    public int getScrollValue() {
        return this.scrollValue;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isValidValue(int value) {
        return this.minValue <= value && value <= this.maxValue;
    }

    public void setValue(int value) {
        // Values outside the range, and values equal to the current one, are ignored. The listener
        // hears the new value before the roll begins.
        if (value < this.minValue || value > this.maxValue) {
            return;
        }
        if (this.value == value) {
            return;
        }
        this.value = value;
        this.fromUser = false;
        OnValueChangedListener listener = this.onValueChangedListener;
        if (null != listener) {
            listener.onChanged(this, value, false);
        }
        scrollTo(value, true);
    }

    /**
     * Order matters: the total width has to be known before the limits, and the row height before
     * the vertical centring. The current value is not changed, and requestLayout re-measures
     * because the wrap-content height depends on itemMaxHeight.
     */
    public void setValueRange(int minValue, int maxValue) {
        stopScrolling();
        this.minValue = minValue;
        this.maxValue = maxValue;
        updateItemTotalWidth();
        updateItemMaxHeight();
        updateContentOffsetY();
        updateLimitOffsetX();
        requestLayout();
        invalidate();
    }

    public int getMinValue() {
        return this.minValue;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return this.onValueChangedListener;
    }

    public boolean isWrapSelectorWheel() {
        return this.wrapSelectorWheel;
    }

    /**
     * Switching mode swaps between unbounded limits and the end-tick limits; the offset itself is
     * only clamped again the next time it changes.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        if (this.wrapSelectorWheel == wrapSelectorWheel) {
            return;
        }
        this.wrapSelectorWheel = wrapSelectorWheel;
        updateLimitOffsetX();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }

    public void setOnScrollValueChangedListener(OnScrollValueChangedListener listener) {
        this.onScrollValueChangedListener = listener;
    }

}
