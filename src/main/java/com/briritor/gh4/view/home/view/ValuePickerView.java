/*
 * Draws a horizontal row of text items that the user drags or flings sideways, and reports the
 * item that settles under the horizontal centre as the selection. The items are laid out end to
 * end in one strip, and contentOffsetX shifts that strip inside the padded content rect; every
 * draw, hit test and snap reads that offset. Touch moves the offset directly while dragging, a
 * Scroller drives flings and snapping rolls through computeScroll, and a selection made by touch
 * is decided only once the strip rests with an item centred. With wrapSelectorWheel on, the strip
 * repeats endlessly and the offset is not clamped.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 滚动型数字选择器
 */
public final class ValuePickerView extends View {
    private static final Logger LOG = LoggerFactory.getLogger(ValuePickerView.class);
    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;
    private static final float DEFAULT_ITEM_PADDING_TOP_DP = 0.0F;
    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 10.0F;
    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 0.0F;
    private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 10.0F;
    private static final float DEFAULT_ITEM_TEXT_SIZE_SP = 14.67F;
    private static final int DEFAULT_ITEM_COLOR_NORMAL = 0xFFFFFFFF;
    private static final int DEFAULT_ITEM_COLOR_SELECTED = 0xFF0076FF;

    /**
     * States accepted by setItemTextColor; each state overwrites its own colour and the colours of
     * the states after it.
     */
    public static final int ITEM_STATE_NORMAL = 1;
    public static final int ITEM_STATE_SELECTED = 2;
    public static final int ITEM_STATE_DISABLED = 3;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {
    }

    /**
     * IDLE means at rest, or a finger is down but still under the touch slop; DRAG means the
     * finger moves the strip; FLING means the Scroller decelerates after a fast release; ROLL
     * means the Scroller animates a set distance to centre an item. computeScroll advances only in
     * FLING and ROLL.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAG = 1;
    private static final int SCROLL_STATE_FLING = 2;
    private static final int SCROLL_STATE_ROLL = 3;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {
    }

    private static final int DEFAULT_ITEM_COLOR_DISABLED = 0x7FDDDDDD;


    /**
     * Padding in pixels around the measured text of each item; init fills these from the dp
     * defaults.
     */
    private float itemPaddingTop;
    private float itemPaddingRight;
    private float itemPaddingBottom;
    private float itemPaddingLeft;

    private int itemTextColorNormal = DEFAULT_ITEM_COLOR_NORMAL;
    private int itemTextColorSelected = DEFAULT_ITEM_COLOR_SELECTED;
    private int itemTextColorDisabled = DEFAULT_ITEM_COLOR_DISABLED;

    /**
     * Layout of one item in strip coordinates: rect starts at the summed width of the items before
     * it, with top 0; textRect is rect minus the padding; baseline is the distance from the text
     * top to the baseline. updateItemInfos fills every field except text.
     */
    private class ItemInfo {
        private String text;
        private RectF rect;
        private RectF textRect;
        private float baseline;
    }

    private final ArrayList<ItemInfo> itemInfos = new ArrayList<>();
    /**
     * Length of one strip cycle; wrap mode reduces offsets modulo this value.
     */
    private float itemTotalWidth;
    /**
     * Height of the tallest item; all items share one font and padding, so they are equally tall.
     * It centres the row vertically and sets the measured height.
     */
    private float itemMaxHeight;
    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;

    /**
     * Padded area of the view in view pixels; items are drawn relative to its left and top.
     */
    private final RectF contentRect = new RectF();
    /**
     * Shift of the strip's left edge from contentRect.left. An item spans rect.left plus this
     * value to rect.right plus this value in content x, and the item covering
     * contentRect.width()/2 counts as centred.
     */
    private float contentOffsetX;
    private float contentOffsetY;
    /**
     * Clamp range for contentOffsetX. Both stay at the int extremes when wrapping, when there are
     * no items or when the width is zero, which leaves the offset effectively free.
     */
    private float contentMinOffsetX;
    private float contentMaxOffsetX;

    private @ScrollState
    int scrollState = SCROLL_STATE_IDLE;
    /**
     * Last x of the tracked pointer; each move consumes the delta and resets it, so drags
     * accumulate step by step.
     */
    private float scrollDownX;
    private int scrollPointerId;

    /**
     * Set to -1 when a settle happens over an empty list.
     */
    private int selectedIndex;

    /**
     * Set true on every touch release and false by setSelectedIndex(int); it keeps its value until
     * the other path runs, and it goes to the listener when a settled selection changes.
     */
    private boolean fromUser;

    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

    private final TextPaint itemTextPaint = new TextPaint();
    private final Paint drawPaint = new Paint();

    /**
     * Fling speeds in pixels per second and the slop in pixels, scaled for the display by
     * ViewConfiguration.
     */
    private float minVelocityFling;
    private float maxVelocityFling;
    private float scaledTouchSlop;

    /**
     * Drives both flings and snap rolls; computeScroll copies its current x into contentOffsetX.
     */
    private Scroller scroller;
    /**
     * Obtained on the first touch event and recycled on release or cancel.
     */
    private VelocityTracker velocityTracker;


    /**
     * Drawn at the bottom centre while enabled; if decoding yields null, onDraw skips it.
     */
    private Bitmap pointerBitmap;

    private OnSelectedChangedListener onSelectedChangedListener;

    /**
     * Called only when the index differs from the stored one; fromUser is false for calls that
     * come through setSelectedIndex(int).
     */
    public interface OnSelectedChangedListener {
        void onChanged(ValuePickerView picker, int selectedIndex, boolean fromUser);
    }

    public ValuePickerView(Context context) {
        this(context, null);
    }

    public ValuePickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ValuePickerView(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, 0);

    }

    /**
     * Every shorter constructor delegates here, so init runs once per instance.
     */
    public ValuePickerView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);


        init(context);
    }

    /**
     * The padding fields are still zero when the constructor runs this, so each takes its dp
     * default converted to pixels. Text is centre-aligned so that drawItem can draw at x 0 after
     * translating to the text centre.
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
        itemTextPaint.setTypeface(FontUtil.getMiLantingGB());
        itemTextPaint.setTextSize(DimensUtil.sp2px(context, DEFAULT_ITEM_TEXT_SIZE_SP));
        itemTextPaint.setColor(itemTextColorNormal);
        itemTextPaint.setAntiAlias(true);
        itemTextPaint.setTextAlign(Paint.Align.CENTER);

        pointerBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.gh4_home_pointer);
        scroller = new Scroller(context);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minVelocityFling = viewConfiguration.getScaledMinimumFlingVelocity();
        maxVelocityFling = viewConfiguration.getScaledMaximumFlingVelocity();
        scaledTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Halts a running fling or roll without moving the strip. The scroller's animation is swapped
     * for an empty one and aborted, and contentOffsetX keeps the value from the last computeScroll
     * frame. scrollState is left as it was; if it is still FLING or ROLL, the next computeScroll
     * sees a finished scroller and snaps.
     */
    private void stopScrolling() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);
        scroller.abortAnimation();
        invalidate();
    }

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
     * Centres the row vertically: with content height 60 and itemMaxHeight 40, the row is drawn 10
     * below contentRect.top. A content height of zero gives 0.
     */
    private void updateContentOffsetY() {
        contentOffsetY = contentRect.height() <= 0F ? 0F : (contentRect.height() - itemMaxHeight) / 2F;
    }

    /**
     * Sets the offsets at which the last and the first item centres sit on the content centre.
     * Example: content width 300 and three 100-wide items give maxOffsetX 250 and minOffsetX 50.
     * contentMinOffsetX is then 150-250 = -100, which centres the last item at 250-100, and
     * contentMaxOffsetX is 150-50 = 100, which centres the first item at 50+100.
     */
    private void updateLimitOffsetX() {
        contentMinOffsetX = Integer.MIN_VALUE;
        contentMaxOffsetX = Integer.MAX_VALUE;

        if (wrapSelectorWheel || itemInfos.isEmpty() || 0F >= contentRect.width()) {
            return;
        }

        ItemInfo minItemInfo = itemInfos.get(0);
        ItemInfo maxItemInfo = itemInfos.get(itemInfos.size() - 1);

        final float maxOffsetX = itemTotalWidth - maxItemInfo.rect.width() / 2F;
        final float minOffsetX = minItemInfo.rect.width() / 2F;

        contentMinOffsetX = contentRect.width() / 2F - maxOffsetX;
        contentMaxOffsetX = contentRect.width() / 2F - minOffsetX;
    }

    /**
     * Recomputes every item rect from the current paint and padding, laying items end to end from
     * x 0. It then refreshes the vertical offset and the bounds, reclamps the offset and jumps
     * without animation to the selected item. requestLayout follows because the measured height
     * depends on itemMaxHeight.
     */
    private void updateItemInfos() {
        itemTotalWidth = 0F;
        itemMaxHeight = 0F;

        final Paint.FontMetrics fontMetrics = itemTextPaint.getFontMetrics();
        // Every item uses the full font top-to-bottom height rather than its own glyph bounds, so
        // all rects are equally tall and all texts share one baseline.
        final float textHeight = fontMetrics.bottom - fontMetrics.top;
        final float rectHeith = itemPaddingTop + textHeight + itemPaddingBottom;
        final float rectTop = 0F;
        final float rectBottom = rectTop + rectHeith;
        final float textTop = rectTop + itemPaddingTop;
        final float textBottom = textTop + textHeight;

        ItemInfo itemInfo;
        for (Iterator<ItemInfo> iterator = itemInfos.iterator(); iterator.hasNext(); ) {
            itemInfo = iterator.next();
            final float textWidth = itemTextPaint.measureText(itemInfo.text);
            final float rectWidth = itemPaddingLeft + textWidth + itemPaddingRight;
            final float rectLeft = itemTotalWidth;
            final float rectRight = rectLeft + rectWidth;
            final float textLeft = rectLeft + itemPaddingLeft;
            final float textRight = textLeft + textWidth;

            if (null == itemInfo.rect) {
                itemInfo.rect = new RectF();
            }
            if (null == itemInfo.textRect) {
                itemInfo.textRect = new RectF();
            }
            itemInfo.rect.set(rectLeft, rectTop, rectRight, rectBottom);
            itemInfo.textRect.set(textLeft, textTop, textRight, textBottom);
            // Distance from the font top to the baseline; drawItem uses it to put the font top at
            // textRect.top.
            itemInfo.baseline = Math.abs(fontMetrics.top);

            itemMaxHeight = Math.max(itemMaxHeight, itemInfo.rect.height());
            itemTotalWidth += itemInfo.rect.width();
        }
        updateContentOffsetY();
        updateLimitOffsetX();
        setContentOffsetX(contentOffsetX);
        scrollTo(selectedIndex, false);
        requestLayout();
    }

    /**
     * Runs on size changes; the bounds depend on the content width, so they are recomputed with
     * it.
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
     * Finds the item whose span contains startOffsetX (a content x) and returns the whole pixels
     * to add to contentOffsetX to centre that item. Example: offset 30, content width 300, items
     * 100 wide. 150 is not below 30+100 but is below 30+200, so item 1 is chosen; its centre is at
     * 180 and the result is round(150-180) = -30. Without wrap, an x past the last item picks the
     * last item. No items gives 0.
     */
    private int computeScrollDistance(float startOffsetX) {
        int distance = 0;
        float offsetX = contentOffsetX;
        ItemInfo itemInfo = null;
        int i = 0;
        if (wrapSelectorWheel) {
            //将offsetX移到左侧边界，或在边界临界点
            offsetX %= itemTotalWidth;
            // After this step offsetX lies in (-itemTotalWidth, 0], so the first cycle starts at
            // or left of the content edge.
            while (offsetX > 0) {
                offsetX -= itemTotalWidth;
            }
            // Walks the items cyclically and shifts the cycle start right by itemTotalWidth each
            // time the index wraps to 0, until an item's right edge passes startOffsetX.
            for (; !itemInfos.isEmpty(); i++) {
                if (i >= itemInfos.size()) {
                    offsetX += itemTotalWidth;
                    i = 0;
                }
                itemInfo = itemInfos.get(i);
                if (startOffsetX < offsetX + itemInfo.rect.right) {
                    break;
                }
            }
        } else {
            for (; i < itemInfos.size(); i++) {
                itemInfo = itemInfos.get(i);
                if (startOffsetX < offsetX + itemInfo.rect.right) {
                    break;
                }
            }
        }
        if (null != itemInfo) {
            final float itemCenterX = itemInfo.rect.centerX() + offsetX;
            distance = Math.round(contentRect.width() / 2F - itemCenterX);
        }
        return distance;
    }

    /**
     * Maps the index to the content x of that item's centre in the first cycle, then centres the
     * item found there. An index outside the list does nothing.
     */
    private void scrollTo(int selectedIndex, boolean immediately) {
        if (0 <= selectedIndex && selectedIndex < itemInfos.size()) {
            float startOffsetX = contentOffsetX;
            if (wrapSelectorWheel) {
                startOffsetX %= itemTotalWidth;
                while (startOffsetX > 0) {
                    startOffsetX -= itemTotalWidth;
                }
            }
            startOffsetX += itemInfos.get(selectedIndex).rect.centerX();
            scrollTo(startOffsetX, immediately);
        }
    }

    private void scrollTo(float startOffsetX, boolean immediately) {
        int distance = computeScrollDistance(startOffsetX);
        scrollBy(distance, immediately);
    }

    /**
     * A true flag starts a Scroller roll by distance pixels from the current offset, which
     * computeScroll plays out and then settles. A false flag adds the distance to the offset at
     * once, clamped, with no state change.
     */
    private void scrollBy(int distance, boolean immediately) {
        stopScrolling();
        if (immediately) {
            scroller.startScroll((int) contentOffsetX, 0, distance, 0);
            setScrollState(SCROLL_STATE_ROLL);
        } else {
            setContentOffsetX(contentOffsetX + distance);
        }
    }

    /**
     * Takes whatever width the parent offers, in every mode.
     */
    private float measurWidth(int widthMeasureSpec) {
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * An exact spec wins; otherwise the height is one item row plus vertical padding, capped at
     * the spec size under AT_MOST.
     */
    private float measureHeight(int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.EXACTLY == mode) {
            return size;
        }
        float result = itemMaxHeight + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.UNSPECIFIED == mode) {
            return result;
        } else {
            return Math.min(result, size);
        }
    }

    /**
     * The left edge counts as inside and the right edge does not, so when the centre falls on a
     * boundary the item on the right gets the selected colour.
     */
    private int computeItemColor(ItemInfo itemInfo, float startOffsetX) {
        final float rectLeft = itemInfo.rect.left + startOffsetX;
        final float rectRight = itemInfo.rect.right + startOffsetX;
        final float contentCenter = contentRect.width() / 2F;
        if (contentCenter >= rectLeft && contentCenter < rectRight) {
            return itemTextColorSelected;
        }
        return itemTextColorNormal;
    }

    /**
     * The canvas moves to the text centre, and with centre alignment the text is drawn at x 0.
     * Because the centre is textRect.top plus half the height, a y of baseline minus half the
     * height puts the font top at textRect.top.
     */
    private void drawItem(Canvas canvas, ItemInfo itemInfo, float startOffsetX) {
        final float itemCenterX = itemInfo.textRect.centerX() + startOffsetX;
        final float itemCenterY = itemInfo.textRect.centerY();
        final float itemBaseline = itemInfo.baseline - itemInfo.textRect.height() / 2F;

        if (isEnabled()) {
            itemTextPaint.setColor(computeItemColor(itemInfo, startOffsetX));
        } else {
            itemTextPaint.setColor(itemTextColorDisabled);
        }

        canvas.save();
        canvas.translate(itemCenterX, itemCenterY);
        canvas.drawText(itemInfo.text, 0, itemBaseline, itemTextPaint);

        canvas.restore();

    }

    /**
     * Draws only items that reach into the content width. Items wholly left of 0 are skipped, and
     * the loop stops at the first item that starts at or past the right edge. In wrap mode the
     * cyclic walk repeats items as needed to fill the width.
     */
    private void drawItems(Canvas canvas) {
        float startOffsetX = contentOffsetX;
        ItemInfo itemInfo;
        float itemOffsetX;
        int i = 0;
        if (wrapSelectorWheel) {
            startOffsetX %= itemTotalWidth;
            while (startOffsetX > 0) {
                startOffsetX -= itemTotalWidth;
            }
            for (; !itemInfos.isEmpty(); i++) {
                if (i >= itemInfos.size()) {
                    startOffsetX += itemTotalWidth;
                    i = 0;
                }
                itemInfo = itemInfos.get(i);
                itemOffsetX = itemInfo.rect.left + startOffsetX;
                if (itemInfo.rect.right + startOffsetX <= 0F) {
                    continue;
                }
                if (itemOffsetX >= contentRect.width()) {
                    break;
                }
                drawItem(canvas, itemInfo, startOffsetX);
            }
        } else {
            for (; i < itemInfos.size(); i++) {
                itemInfo = itemInfos.get(i);
                itemOffsetX = itemInfo.rect.left + startOffsetX;
                if (itemInfo.rect.right + startOffsetX <= 0F) {
                    continue;
                }
                if (itemOffsetX >= contentRect.width()) {
                    break;
                }
                drawItem(canvas, itemInfo, startOffsetX);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float width = measurWidth(widthMeasureSpec);
        final float height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(Math.round(width), Math.round(height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentRect();
        scrollTo(selectedIndex, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a content area and at least one item.
        if (0F >= contentRect.width() || 0F >= contentRect.height() || itemInfos.isEmpty()) {
            return;
        }

        canvas.save();
        // Inside drawItems, coordinates are relative to contentRect.left and to the top of the
        // vertically centred row.
        canvas.translate(contentRect.left, contentRect.top + contentOffsetY);
        drawItems(canvas);
        canvas.restore();
        if (null == pointerBitmap) {
            return;
        }
        if (isEnabled()) {
            // The pointer is centred on the content centre with its bottom on the view's bottom
            // edge, and it is hidden while disabled.
            final float left = contentRect.centerX() - pointerBitmap.getWidth() / 2F;
            final float top = getHeight() - pointerBitmap.getHeight();
            canvas.drawBitmap(pointerBitmap, left, top, drawPaint);
        }
    }

    /**
     * A disabled view returns false and consumes nothing. Every event feeds the velocity tracker
     * before the switch, so the release velocity includes the final movement.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        final int actionIndex = motionEvent.getActionIndex();
        final int actionMasked = motionEvent.getActionMasked();

        obtainVelocityTracker();
        velocityTracker.addMovement(motionEvent);

        switch (actionMasked) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                fromUser = true;

                // Units of 1000 give pixels per second, matching the fling thresholds.
                velocityTracker.computeCurrentVelocity(1000);
                final float xVelocity = velocityTracker.getXVelocity(scrollPointerId);
                recycleVelocityTracker();
                // The speed is capped at the maximum fling velocity and keeps its sign; for
                // example, -9000 with a cap of 8000 becomes -8000.
                final float minXVelocity = Math.min(Math.abs(xVelocity), maxVelocityFling);
                final float startVelocityX = minXVelocity * (xVelocity < 0 ? -1 : +1);
                if (Math.abs(startVelocityX) > minVelocityFling) {
                    scroller.setFriction(SCROLL_FRICTION);
                    // The fling is bounded by the clamp range, so without wrap it stops at the
                    // first or last item.
                    scroller.fling((int) contentOffsetX, 0, (int) startVelocityX, 0, (int) contentMinOffsetX, (int) contentMaxOffsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    setScrollState(SCROLL_STATE_FLING);
                } else {
                    float finalX;
                    // After a drag or a cancel, the item under the centre is snapped into place.
                    // Without a drag an up counts as a tap, and the tapped item is scrolled to the
                    // centre.
                    if (SCROLL_STATE_DRAG == scrollState || MotionEvent.ACTION_CANCEL == actionMasked) {
                        finalX = contentRect.width() / 2F;
                    } else {
                        // The tap x in content coordinates, the form computeScrollDistance
                        // expects.
                        finalX = motionEvent.getX() - contentRect.left;
                    }
                    // Starts an animated roll; when it ends, computeScroll updates the selection.
                    scrollTo(finalX, true);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger stops any fling or roll and becomes the tracked pointer. IDLE makes
                // the following moves exceed the touch slop before dragging starts again.
                stopScrolling();
                scrollPointerId = motionEvent.getPointerId(actionIndex);
                scrollDownX = motionEvent.getX(actionIndex);
                setScrollState(SCROLL_STATE_IDLE);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only the tracked pointer drags; if it is absent from this event, nothing
                // happens.
                final int findPointerIndex = motionEvent.findPointerIndex(scrollPointerId);
                if (0 > findPointerIndex) {
                    break;
                }
                final float moveX = motionEvent.getX(findPointerIndex);
                float offsetX = moveX - scrollDownX;
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Before a drag starts, motion under the slop is ignored; once past it, the
                    // slop is subtracted so the strip does not jump. With slop 8, a 20 px move
                    // shifts the strip by 12.
                    if (Math.abs(offsetX) < scaledTouchSlop) {
                        break;
                    }
                    offsetX = (Math.abs(offsetX) - scaledTouchSlop) * (offsetX < 0 ? -1 : +1);
                }
                // The reference x moves on, so the next move adds only its new delta.
                scrollDownX = moveX;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetX(contentOffsetX + offsetX);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, another finger takes over: index 1 if the lifted
                // one was at 0, otherwise index 0. Its current x becomes the new reference, so the
                // strip does not jump.
                if (motionEvent.getPointerId(actionIndex) == scrollPointerId) {
                    final int newActionIndex = 0 == actionIndex ? 1 : 0;
                    scrollPointerId = motionEvent.getPointerId(newActionIndex);
                    scrollDownX = motionEvent.getX(newActionIndex);
                }
                break;
            }
            default: {
                break;
            }
        }

        // Runs on every release, including after a drag or a fling.
        if (MotionEvent.ACTION_UP == actionMasked) {
            performClick();
        }
        return true;
    }

    /**
     * Runs during drawing while a fling or roll is active; each step sets the offset, whose
     * invalidate asks for the next frame. When the scroller ends, a non-zero distance to the
     * centred item starts another roll. Only a zero distance ends the scroll, returns to IDLE and
     * updates the selection from the content centre.
     */
    @Override
    public void computeScroll() {
        if (SCROLL_STATE_FLING != scrollState && SCROLL_STATE_ROLL != scrollState) {
            //当前没有滚动，直接返回
            return;
        }
        //scroller移动未停止时返回true
        if (scroller.computeScrollOffset()) {
            //滚动到新的坐标x
            setContentOffsetX(scroller.getCurrX());
        } else {
            //scroller已停止，对齐到中心的选项
            int distance = computeScrollDistance(contentRect.width() / 2F);
            if (distance != 0) {
                scrollBy(distance, true);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
                setSelectedIndex(contentRect.width() / 2F);
            }
        }
    }

    /**
     * Redraws because the text colours and the pointer depend on the enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private void setScrollState(@ScrollState int scrollState) {
        this.scrollState = scrollState;
        invalidate();
    }

    /**
     * Clamps to the bounds from updateLimitOffsetX; when those sit at the int extremes, any value
     * passes.
     */
    private void setContentOffsetX(float offsetX) {
        if (offsetX > contentMaxOffsetX) {
            offsetX = contentMaxOffsetX;
        }
        if (offsetX < contentMinOffsetX) {
            offsetX = contentMinOffsetX;
        }
        contentOffsetX = offsetX;
        invalidate();
    }

    /**
     * Picks the item whose span contains offsetX, using the same walk as computeScrollDistance. It
     * stores the index and notifies the listener only if the index changed. Without wrap, an x
     * past the end selects the last item; an empty list selects -1.
     */
    private void setSelectedIndex(float offsetX) {
        int selection = -1;
        float startOffsetX;
        int net = 0;
        if (wrapSelectorWheel) {
            startOffsetX = contentOffsetX;
            startOffsetX %= itemTotalWidth;
            while (startOffsetX > 0) {
                startOffsetX -= itemTotalWidth;
            }
            for (; !itemInfos.isEmpty(); net++) {
                if (net >= itemInfos.size()) {
                    startOffsetX += itemTotalWidth;
                    net = 0;
                }
                if (offsetX < startOffsetX + itemInfos.get(net).rect.right) {
                    selection = net;
                    break;
                }
            }
        } else {
            startOffsetX = contentOffsetX;
            ItemInfo itemInfo;
            for (; net < itemInfos.size(); net++) {
                itemInfo = itemInfos.get(net);
                selection = net;
                if (offsetX < startOffsetX + itemInfo.rect.right) {
                    break;
                }
            }
        }
        if (selectedIndex == selection) {
            return;
        }
        selectedIndex = selection;
        if (null != onSelectedChangedListener) {
            onSelectedChangedListener.onChanged(this, selection, fromUser);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores and reports the index first, with fromUser false, then rolls to it. When the roll
     * settles, setSelectedIndex(float) finds the same index and does not report again. An index
     * outside the list is stored and reported, but no roll starts.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        fromUser = false;
        if (null != onSelectedChangedListener) {
            onSelectedChangedListener.onChanged(this, selectedIndex, false);
        }
        scrollTo(selectedIndex, true);
    }

    /**
     * Replaces all items; the stored selected index is kept and, if it is still in range, the
     * strip jumps to it.
     */
    public void setItemTexts(String[] itemTexts) {
        stopScrolling();
        itemInfos.clear();
        ItemInfo itemInfo;
        for (String itemText : itemTexts) {
            itemInfo = new ItemInfo();
            itemInfo.text = itemText;
            itemInfos.add(itemInfo);
        }
        updateItemInfos();
    }

    /**
     * The size is in pixels, unlike the sp default that init converts.
     */
    public void setItemTextSize(float size) {
        stopScrolling();
        itemTextPaint.setTextSize(size);
        updateItemInfos();
    }

    public void setItemTextTypeface(Typeface typeface) {
        stopScrolling();
        itemTextPaint.setTypeface(typeface);
        updateItemInfos();
    }

    /**
     * Each state also overwrites the states after it: NORMAL sets all three colours, and SELECTED
     * sets the disabled one too. To give each state its own colour, set NORMAL first, then
     * SELECTED, then DISABLED. Any other value changes nothing but still redraws.
     */
    public void setItemTextColor(int color, @ItemState int state) {
        switch (state) {
            case ITEM_STATE_NORMAL: {
                itemTextColorNormal = color;
                itemTextColorSelected = color;
                itemTextColorDisabled = color;
                break;
            }
            case ITEM_STATE_SELECTED: {
                itemTextColorSelected = color;
                itemTextColorDisabled = color;
                break;
            }
            case ITEM_STATE_DISABLED: {
                itemTextColorDisabled = color;
                break;
            }
            default: {
                break;
            }
        }
        invalidate();
    }


    public boolean isWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    /**
     * Turning wrap off recomputes the bounds and may clamp the current offset to the first or last
     * item; turning it on lifts the bounds.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        if (this.wrapSelectorWheel == wrapSelectorWheel) {
            return;
        }

        this.wrapSelectorWheel = wrapSelectorWheel;
        updateLimitOffsetX();
        setContentOffsetX(contentOffsetX);
    }

    /**
     * Passing null stops notifications, since each notifying path checks for null.
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }
}
