/*
 * Draws a horizontal row of text items that the user can drag, fling or tap, and scrolls a newly
 * selected item toward the horizontal centre. Item texts and text settings feed updateItemInfos,
 * which lays every item out in row coordinates starting at zero. contentOffsetX then shifts that
 * row and is clamped by setContentOffsetX to limits derived from the content width. Touch input
 * moves the offset directly while dragging, or starts the Scroller for a fling or an animated
 * roll; computeScroll copies the scroller position into the offset on each frame until it
 * finishes. A tap or setSelectedIndex changes the selection, notifies the listener and animates
 * the chosen item toward the centre.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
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
import com.briritor.support.utils.FontUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamPickerView extends View
{
    private static final Logger LOG = LoggerFactory.getLogger(ParamPickerView.class);

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState
    {
    }

    /**
     * Item states passed to setItemTextColor to choose which of the three text colours is changed.
     */
    public static final int ITEM_STATE_NORMAL = 1;
    public static final int ITEM_STATE_SELECTED = 2;
    public static final int ITEM_STATE_DISABLED = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState
    {
    }

    /**
     * IDLE is at rest, DRAG follows a finger, FLING runs the scroller after a fast release, and
     * ROLL runs the scroller for an animated scroll to an item; computeScroll advances the
     * scroller only in FLING and ROLL.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAG = 1;
    private static final int SCROLL_STATE_FLING = 2;
    private static final int SCROLL_STATE_ROLL = 3;

    /**
     * Layout of one item in row coordinates, before contentOffsetX is added: rect spans the padded
     * item, textRect the area inside the padding, and baseline is the distance from the font top
     * to the text baseline.
     */
    private class ItemInfo
    {
        private String text;
        private RectF rect;
        private RectF textRect;
        private float baseline;
    }

    /**
     * Default item paddings in dp and text size in sp, converted to pixels in init.
     */
    private static final float DEFAULT_ITEM_PADDING_TOP_DP = 0.0f;

    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 10.33f;

    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 0.0f;

    private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 10.33f;

    private static final float DEFAULT_ITEM_TEXT_SIZE_SP = 11.67f;

    /**
     * Default ARGB text colours for the normal, selected and disabled states.
     */
    private static final int DEFAULT_ITEM_COLOR_NORMAL = 0xffffffff;

    private static final int DEFAULT_ITEM_COLOR_SELECTED = 0xff0076ff;

    private static final int DEFAULT_ITEM_COLOR_DISABLED = 0x7fdddddd;

    private OnSelectedChangedListener onSelectedChangedListener;
    private VelocityTracker velocityTracker;

    /**
     * Pointer id whose movement drives a drag; it is replaced when that pointer lifts while
     * another stays down.
     */
    private int scrollPointerId;

    private Scroller scroller;

    private float minVelocityFling;

    private float maxVelocityFling;

    /**
     * X of the tracked pointer at the last handled event, so each move applies only the change
     * since then.
     */
    private float scrollDownX;

    private float scaledTouchSlop;

    /**
     * Horizontal shift of the item row in pixels, kept between contentMinOffsetX and
     * contentMaxOffsetX, so once items are laid out in a sized view it is zero or negative.
     */
    private float contentOffsetX;

    /**
     * Vertical shift that centres the row of items inside contentRect.
     */
    private float contentOffsetY;

    /**
     * Scroll limits for contentOffsetX; both stay effectively unbounded while there are no items
     * or no content width.
     */
    private float contentMinOffsetX;

    private float contentMaxOffsetX;

    private int scrollState = SCROLL_STATE_IDLE;

    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

    private float itemPaddingTop;

    private float itemPaddingRight;

    private float itemPaddingBottom;

    private float itemPaddingLeft;

    private int itemTextColorNormal = DEFAULT_ITEM_COLOR_NORMAL;

    private int itemTextColorSelected = DEFAULT_ITEM_COLOR_SELECTED;

    private int itemTextColorDisabled = DEFAULT_ITEM_COLOR_DISABLED;

    /**
     * Sum of all item widths and the tallest item height, rebuilt by updateItemInfos.
     */
    private float itemTotalWidth;

    private float itemMaxHeight;

    private final ArrayList<ItemInfo> itemInfos = new ArrayList<>();

    /**
     * Index of the selected item, or -1 for none as set in the constructor.
     */
    private int selectedIndex;

    /**
     * Area inside the view padding, in view coordinates; drawing is translated to its top-left
     * corner.
     */
    private final RectF contentRect;

    private final TextPaint itemTextPaint;

    public ParamPickerView(Context context)
    {
        this(context, null);
    }

    public ParamPickerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ParamPickerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public ParamPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        selectedIndex = -1;

        contentRect = new RectF();

        itemTextPaint = new TextPaint();

        init(context);
    }

    private void init(Context context)
    {
        // Zero paddings are replaced with the dp defaults converted to pixels; the later padding
        // setters take pixels directly.
        if (0.0f == itemPaddingTop)
            itemPaddingTop = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_TOP_DP);
        if (0.0f == itemPaddingRight)
            itemPaddingRight = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_RIGHT_DP);
        if (0.0f == itemPaddingBottom)
            itemPaddingBottom = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_BOTTOM_DP);
        if (0.0f == itemPaddingLeft)
            itemPaddingLeft = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_LEFT_DP);

        itemTextPaint.setTypeface(FontUtil.getMiLantingGB());
        itemTextPaint.setTextSize(DimensUtil.sp2px(context, DEFAULT_ITEM_TEXT_SIZE_SP));
        itemTextPaint.setColor(itemTextColorNormal);
        itemTextPaint.setAntiAlias(true);
        // Centre alignment lets drawItem draw at x = 0 after translating to the text centre.
        itemTextPaint.setTextAlign(Paint.Align.CENTER);

        scroller = new Scroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minVelocityFling = configuration.getScaledMinimumFlingVelocity();
        maxVelocityFling = configuration.getScaledMaximumFlingVelocity();
        // Touch slop and fling velocity limits come from the platform so drags and flings match
        // other scrolling views.
        scaledTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Freezes any scroller animation at its current X: a zero-length scroll from the current
     * position makes abortAnimation land on that same position. The scroll state is left as is;
     * computeScroll resets it to idle on its next pass once the scroller reports finished.
     */
    private void stopScrolling()
    {
        if (scroller.isFinished())
        {
            return;
        }
        scroller.startScroll(scroller.getCurrX(), 0, 0, 0);
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * Lazily obtains a pooled tracker for the current gesture; recycleVelocityTracker returns it
     * when the gesture ends.
     */
    private void obtainVelocityTracker()
    {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
    }

    private void recycleVelocityTracker()
    {
        if (velocityTracker != null)
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * With a content height of 40 and items 24 tall the offset is (40 - 24) / 2 = 8; an empty or
     * unsized content area gives 0.
     */
    private void updateContentOffsetY()
    {
        contentOffsetY = contentRect.height() <= 0.0f ? 0 : ((contentRect.height() - itemMaxHeight) / 2.0f);
    }

    /**
     * Items may move left until the last item's right edge meets the content's right edge, and
     * never right of zero. Example: a width of 300 and items totalling 500 give limits -200 to 0;
     * items totalling 200 give 300 - 200 = 100, which is clamped to 0, so the row cannot scroll.
     */
    private void updateLimitOffsetX()
    {
        contentMinOffsetX = -Integer.MAX_VALUE;
        contentMaxOffsetX = Integer.MAX_VALUE;

        if (itemInfos.isEmpty() || 0.0f >= contentRect.width())
        {
            return;
        }

        contentMinOffsetX = contentRect.width() - itemTotalWidth;
        if (contentMinOffsetX > 0.0f)
        {
            contentMinOffsetX = 0.0f;
        }
        contentMaxOffsetX = 0.0f;
    }

    /**
     * Lays items out left to right in row coordinates, each as wide as its measured text plus left
     * and right padding and all as tall as the font plus top and bottom padding. Afterwards it
     * recomputes the vertical centring and scroll limits, re-clamps the current offset to the new
     * limits, and requests layout because the wrapped height depends on itemMaxHeight.
     */
    private void updateItemInfos()
    {
        itemTotalWidth = 0.0f;
        itemMaxHeight = 0.0f;

        Paint.FontMetrics metrics = itemTextPaint.getFontMetrics();
        // Top to bottom of the font metrics, so every item gets the same height whatever glyphs it
        // holds.
        float fontHeight = metrics.bottom - metrics.top;

        float itemTop = 0.0f;
        float itemBottom = itemTop + itemPaddingTop + fontHeight + itemPaddingBottom;
        float textTop = itemTop + itemPaddingTop;
        float textBottom = itemBottom - itemPaddingBottom;

        for (ItemInfo info : itemInfos)
        {
            float textWidth = itemTextPaint.measureText(info.text);

            float itemLeft = itemTotalWidth;
            float itemRight = itemLeft + itemPaddingLeft + textWidth + itemPaddingRight;
            float textLeft = itemLeft + itemPaddingLeft;
            float textRight = itemRight - itemPaddingRight;

            if (null == info.rect)
                info.rect = new RectF();
            if (null == info.textRect)
                info.textRect = new RectF();

            info.rect.set(itemLeft, itemTop, itemRight, itemBottom);
            info.textRect.set(textLeft, textTop, textRight, textBottom);
            // The font top is negative relative to the baseline, so its magnitude is how far below
            // the text top the baseline sits.
            info.baseline = Math.abs(metrics.top);

            itemMaxHeight = Math.max(itemMaxHeight, info.rect.height());
            itemTotalWidth += info.rect.width();
        }

        updateContentOffsetY();
        updateLimitOffsetX();
        setContentOffsetX(contentOffsetX);
        requestLayout();
    }

    /**
     * Recomputes the padded content area from the current size, then the vertical centring and
     * scroll limits that depend on it.
     */
    private void updateContentRect()
    {
        int contentLeft = getPaddingLeft();
        int contentRight = getWidth() - getPaddingRight();
        int contentTop = getPaddingTop();
        int contentBottom = getHeight() - getPaddingBottom();
        contentRect.set(contentLeft, contentTop, contentRight, contentBottom);
        updateContentOffsetY();
        updateLimitOffsetX();
    }

    /**
     * Finds the first item whose shifted right edge lies past x, or the last item if none does,
     * and returns how far the offset must move to put that item's centre at the middle of the
     * content. Example: width 300, offset 0 and an item centred at 400 give 150 - 400 = -250. An
     * empty list returns 0.
     */
    private int computeScrollDistance(float x)
    {
        float currentOffsetX = contentOffsetX;

        ItemInfo info = null;
        for (int i = 0; i < itemInfos.size(); i++)
        {
            info = itemInfos.get(i);
            if (x < info.rect.right + currentOffsetX)
                break;
        }

        if (null != info)
        {
            float standardX = contentRect.width() / 2.0f;
            float distance = info.rect.centerX() + currentOffsetX;

            return Math.round(standardX - distance);
        }

        return 0;
    }

    /**
     * An index outside the items, such as -1, scrolls nothing and only redraws.
     */
    private void scrollTo(int index, boolean animation)
    {
        if (index < 0 || index >= itemInfos.size())
        {
            invalidate();
            return;
        }

        // Converts the item centre to content coordinates, which computeScrollDistance maps back
        // to this same item.
        scrollTo(itemInfos.get(index).rect.centerX() + contentOffsetX, animation);
    }

    private void scrollTo(float x, boolean animation)
    {
        int distance = computeScrollDistance(x);
        scrollBy(distance, animation);
    }

    /**
     * Animated moves start the scroller from the current offset in ROLL state and computeScroll
     * applies them frame by frame; otherwise the offset jumps at once. Either way
     * setContentOffsetX clamps the result, so a distance past the limits stops at the edge.
     */
    private void scrollBy(int distance, boolean animation)
    {
        stopScrolling();

        if (animation)
        {
            scroller.startScroll((int) contentOffsetX, 0, distance, 0);
            setScrollState(SCROLL_STATE_ROLL);
        }
        else
        {
            float newContentOffsetX = contentOffsetX + distance;
            setContentOffsetX(newContentOffsetX);
        }
    }

    /**
     * Width always takes the size from the spec, whatever its mode.
     */
    private float measurWidth(int widthMeasureSpec)
    {
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * An exact spec wins; otherwise the height wraps the tallest item plus vertical padding,
     * capped by the spec size under AT_MOST.
     */
    private float measureHeight(int heightMeasureSpec)
    {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.EXACTLY == specMode)
        {
            return specSize;
        }

        float height = itemMaxHeight + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.UNSPECIFIED == specMode)
        {
            return height;
        }

        height = Math.min(height, specSize);
        return height;
    }

    /**
     * Translates to the text centre and draws at a baseline shifted up by half the text height, so
     * the text area is centred vertically on textY.
     */
    private void drawItem(Canvas canvas, ItemInfo info, float currentOffsetX, boolean selected)
    {
        float textX = currentOffsetX + info.textRect.centerX();
        float textY = info.textRect.centerY();
        float baseline = info.baseline - (info.textRect.height() / 2.0f);

        if (isEnabled())
            itemTextPaint.setColor(selected ? itemTextColorSelected : itemTextColorNormal);
        else
            itemTextPaint.setColor(itemTextColorDisabled);

        canvas.save();
        canvas.translate(textX, textY);
        canvas.drawText(info.text, 0.0f, baseline, itemTextPaint);
        canvas.restore();
    }

    /**
     * Items are ordered by x, so the loop stops at the first item starting past the right edge and
     * skips items that end at or left of zero.
     */
    private void drawItems(Canvas canvas)
    {
        float currentOffsetX = contentOffsetX;
        for (int i = 0; i < itemInfos.size(); i++)
        {
            ItemInfo info = itemInfos.get(i);

            float left = info.rect.left + currentOffsetX;
            float right = info.rect.right + currentOffsetX;
            if (left >= contentRect.width())
            {
                break;
            }
            if (right <= 0.0f)
            {
                continue;
            }

            drawItem(canvas, info, currentOffsetX, selectedIndex == i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(
                Math.round(measurWidth(widthMeasureSpec)),
                Math.round(measureHeight(heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentRect();
        // Re-centres the current selection without animation so it stays in place after the size
        // changes.
        scrollTo(selectedIndex, false);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn before a size is known or while there are no items.
        if (0.0f >= contentRect.width() || 0.0f >= contentRect.height() || itemInfos.isEmpty())
        {
            return;
        }

        canvas.translate(contentRect.left, contentRect.top + contentOffsetY);
        drawItems(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
        {
            return false;
        }

        // Every event feeds the velocity tracker so the release velocity covers the whole gesture.
        int actionIndex = event.getActionIndex();
        int action = event.getActionMasked();

        obtainVelocityTracker();
        velocityTracker.addMovement(event);

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // A new touch stops any running fling or roll and makes the touching pointer the
                // one to follow.
                stopScrolling();

                scrollPointerId = event.getPointerId(actionIndex);
                scrollDownX = event.getX(actionIndex);

                setScrollState(SCROLL_STATE_IDLE);

                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                int pointerIndex = event.findPointerIndex(scrollPointerId);

                if (pointerIndex < 0)
                {
                    break;
                }

                float scrollX = event.getX(pointerIndex);
                float deltaX = scrollX - scrollDownX;
                // The first move must reach the touch slop; the slop is then taken off so the row
                // does not jump. Example: a slop of 16 and a drag of -30 px move the offset by
                // -14.
                if (SCROLL_STATE_IDLE == scrollState)
                {
                    if (Math.abs(deltaX) < scaledTouchSlop)
                        break;

                    deltaX = (deltaX < 0 ? -1 : 1)
                            * (Math.abs(deltaX) - scaledTouchSlop);
                }

                // Later moves apply the full change since the previous event.
                scrollDownX = scrollX;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetX(contentOffsetX + deltaX);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                if (event.getPointerId(actionIndex) != scrollPointerId)
                {
                    break;
                }

                // Tracking passes to the pointer at index 0, or index 1 when index 0 is the one
                // lifting.
                int newIndex = 0 == actionIndex ? 1 : 0;
                scrollPointerId = event.getPointerId(newIndex);
                scrollDownX = event.getX(newIndex);
                break;
            }
            // Cancel is handled like up, except that it never selects an item.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
                // Velocity in pixels per second, read before the tracker is recycled, then capped
                // to the platform maximum with its sign kept.
                velocityTracker.computeCurrentVelocity(1000);

                float initialVelocityX = velocityTracker.getXVelocity(scrollPointerId);
                recycleVelocityTracker();
                initialVelocityX = Math.min(Math.abs(initialVelocityX), maxVelocityFling)
                        * (initialVelocityX < 0 ? -1 : 1);

                // A fast release flings within the scroll limits; a slow ACTION_UP with no drag is
                // a tap that selects the item under the finger; any other slow release just
                // returns to idle.
                if (Math.abs(initialVelocityX) > minVelocityFling)
                {
                    scroller.setFriction(SCROLL_FRICTION);
                    scroller.fling(
                            (int) contentOffsetX, 0,
                            (int) initialVelocityX, 0,
                            (int) contentMinOffsetX, (int) contentMaxOffsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);

                    setScrollState(SCROLL_STATE_FLING);
                }
                else if (SCROLL_STATE_IDLE == scrollState && MotionEvent.ACTION_UP == action)
                {
                    // Making x relative to the content area puts it in the same space as item
                    // edges plus contentOffsetX.
                    setSelectedIndex(event.getX() - contentRect.left);
                }
                else
                {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            }
        }

        // Every ACTION_UP that reaches here calls performClick so click listeners and
        // accessibility see the tap.
        if (MotionEvent.ACTION_UP == action)
            performClick();

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll()
    {
        // setContentOffsetX invalidates, so each frame calls this again until the scroller
        // finishes and the state returns to idle.
        if (SCROLL_STATE_FLING != scrollState && SCROLL_STATE_ROLL != scrollState)
        {
            return;
        }

        if (scroller.computeScrollOffset())
        {
            setContentOffsetX(scroller.getCurrX());
        }
        else
        {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Redraw so the text switches to or from the disabled colour.
        invalidate();
    }

    private void setScrollState(@ScrollState int state)
    {
        scrollState = state;
        // Invalidating here makes computeScroll run after a fling or roll starts.
        invalidate();
    }

    /**
     * Clamps to the scroll limits before storing, so every offset change made through here stays
     * in range.
     */
    private void setContentOffsetX(float x)
    {
        if (x > contentMaxOffsetX)
            x = contentMaxOffsetX;
        if (x < contentMinOffsetX)
            x = contentMinOffsetX;

        contentOffsetX = x;
        invalidate();
    }

    private void setSelectedIndex(float x)
    {
        // A touch past the last item selects the last item.
        int newIndex = -1;
        float currentOffsetX = contentOffsetX;
        for (int i = 0; i < itemInfos.size(); i++)
        {
            newIndex = i;
            if (x < itemInfos.get(i).rect.right + currentOffsetX)
                break;
        }

        setSelectedIndex(newIndex, true);
    }

    /**
     * A repeated index does nothing, so the listener only hears real changes. The boolean reaches
     * the listener as its manual flag, true for a tap and false for setSelectedIndex(int); the
     * scroll to the new item is animated in both cases.
     */
    private void setSelectedIndex(int index, boolean animation)
    {
        if (selectedIndex == index)
            return;

        selectedIndex = index;

        if (null != onSelectedChangedListener)
            onSelectedChangedListener.onChanged(this, index, animation);

        scrollTo(index, true);
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int index)
    {
        setSelectedIndex(index, false);
    }

    /**
     * Returns null for an index outside the items.
     */
    public String getItemText(int index)
    {
        if (0 > index || index >= itemInfos.size())
            return null;

        return itemInfos.get(index).text;
    }

    /**
     * Replaces all items in the given order and lays them out again, re-clamping the current
     * offset to the new limits.
     */
    public void setItemTexts(String[] itemTexts)
    {
        stopScrolling();

        itemInfos.clear();
        for (String text : itemTexts)
        {
            ItemInfo info = new ItemInfo();
            info.text = text;
            itemInfos.add(info);
        }

        updateItemInfos();
    }

    public void setItemTextSize(float size)
    {
        stopScrolling();

        itemTextPaint.setTextSize(size);

        updateItemInfos();
    }

    public void setItemTextTypeface(Typeface typeface)
    {
        stopScrolling();

        itemTextPaint.setTypeface(typeface);

        updateItemInfos();
    }

    /**
     * Colours are read when each item is drawn, so a redraw is enough; an unknown state changes no
     * colour.
     */
    public void setItemTextColor(int color, @ItemState int state)
    {
        switch (state)
        {
            case ITEM_STATE_NORMAL:
            {
                itemTextColorNormal = color;
                break;
            }
            case ITEM_STATE_SELECTED:
            {
                itemTextColorSelected = color;
                break;
            }
            case ITEM_STATE_DISABLED:
            {
                itemTextColorDisabled = color;
                break;
            }
        }

        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener)
    {
        this.onSelectedChangedListener = listener;
    }

    /**
     * Each padding setter stops scrolling, then lays the items out again; values are in pixels.
     */
    public void setItemPaddingTop(float top)
    {
        stopScrolling();
        itemPaddingTop = top;
        updateItemInfos();
    }

    public void setItemPaddingRight(float right)
    {
        stopScrolling();
        itemPaddingRight = right;
        updateItemInfos();
    }

    public void setItemPaddingLeft(float left)
    {
        stopScrolling();
        itemPaddingLeft = left;
        updateItemInfos();
    }

    public void setItemPaddingBottom(float bottom)
    {
        stopScrolling();
        itemPaddingBottom = bottom;
        updateItemInfos();
    }

    public void setItemPadding(float top, float right, float bottom, float left)
    {
        stopScrolling();
        itemPaddingTop = top;
        itemPaddingRight = right;
        itemPaddingBottom = bottom;
        itemPaddingLeft = left;
        updateItemInfos();
    }

    /**
     * manual is true when the change came from a tap and false when it came from
     * setSelectedIndex(int).
     */
    public interface OnSelectedChangedListener
    {
        void onChanged(ParamPickerView view, int index, boolean manual);
    }
}
