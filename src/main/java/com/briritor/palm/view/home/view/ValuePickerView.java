/*
 * Draws a horizontal row of text items that the user can drag or fling, and keeps the item that
 * ends under the horizontal centre as the selection. Changing the texts, text size or typeface
 * re-runs updateItemInfos, which lays the items out end to end and recomputes vertical centring
 * and the horizontal offset limits. All scrolling changes one shared value, contentOffsetX.
 * Dragging changes it directly, while flings and animated rolls go through a Scroller that
 * computeScroll advances each frame. When the Scroller stops, computeScroll snaps the centre item
 * into place and reports the index through the listener. With wrapping on, the item list repeats
 * end to end for both drawing and hit tests.
 */
package com.briritor.palm.view.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.R;
import com.briritor.support.utils.FontUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selection follows whichever item covers the centre of the content area once scrolling settles,
 * or is set directly through setSelectedIndex(int).
 */
public final class ValuePickerView extends View {
    //<editor-fold desc="常量定义">
    private static final Logger LOG = LoggerFactory.getLogger(ValuePickerView.class);

    /**
     * With wrapping off, updateLimitOffsetX gives finite scroll limits once there are items and
     * the content has width.
     */
    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;

    /**
     * Left and right padding sit inside each item box, so with the 10dp defaults adjacent texts
     * are 20dp apart.
     */
    private static final float DEFAULT_ITEM_PADDING_LEFT_DP   = 10;
    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP  = 10;
    private static final float DEFAULT_ITEM_PADDING_TOP_DP    = 0;
    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 0;
    /**
     * In setItemTextColor, each of these states also overwrites the colours of the states listed
     * after it.
     */
    public static final int ITEM_STATE_NORMAL = 1;
    public static final int ITEM_STATE_SELECTED = 2;
    public static final int ITEM_STATE_DISABLED = 3;

    private static final float    DEFAULT_ITEM_TEXT_SIZE_SP = 14.67f;
    private static final int      DEFAULT_ITEM_COLOR_NORMAL = Color.WHITE;
    private static final int      DEFAULT_ITEM_COLOR_SELECTED = 0xFF0076FF;
    private static final int      DEFAULT_ITEM_COLOR_DISABLED = 0x7FDDDDDD;

    /**
     * IDLE means nothing is moving, and a finger must pass the touch slop before dragging starts.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    /**
     * DRAG means a finger is moving the content directly.
     */
    private static final int SCROLL_STATE_DRAG = 1;

    /**
     * FLING means the Scroller is decelerating after a fast release. computeScroll only acts in
     * this state and in ROLL.
     */
    private static final int SCROLL_STATE_FLING = 2;

    /**
     * ROLL means the Scroller is animating an exact distance, either a snap to centre or a
     * programmatic scroll.
     */
    private static final int SCROLL_STATE_ROLL = 3;
    //</editor-fold>

    //<editor-fold desc="成员变量">
    /**
     * 选择值改变监听
     */
    private OnSelectedChangedListener onSelectedChangedListener;
    /**
     * 正常状态字体颜色
     */
    private int itemTextColorNormal = DEFAULT_ITEM_COLOR_NORMAL;
    /**
     * 选择状态字体颜色
     */
    private int itemTextColorSelected = DEFAULT_ITEM_COLOR_SELECTED;
    /**
     * 禁用状态字体颜色
     */
    private int itemTextColorDisabled = DEFAULT_ITEM_COLOR_DISABLED;
    /**
     * 项信息
     */
    private final ArrayList<ItemInfo> itemInfos = new ArrayList<>();
    /**
     * 项总宽度
     */
    private float itemTotalWidth;
    /**
     * 项最大高度
     */
    private float itemMaxHeight;
    /**
     * 内容矩形
     */
    private final RectF contentRect = new RectF();
    /**
     * 内容偏移x
     */
    private float contentOffsetX;
    /**
     * 内容偏移y
     */
    private float contentOffsetY;
    /**
     * 内容最小偏移x
     */
    private float contentMinOffsetX;
    /**
     * 内容最大偏移x
     */
    private float contentMaxOffsetX;
    /**
     * 上次触摸的x
     */
    private float scrollDownX;
    /**
     * 滚动指针id
     */
    private int scrollPointerId;
    /**
     * 项目填充左
     */
    private float itemPaddingLeft;
    /**
     * 项目填充右
     */
    private float itemPaddingRight;
    /**
     * 项目填充上
     */
    private float itemPaddingTop;
    /**
     * 项目填充下
     */
    private float itemPaddingBottom;
    /**
     * 是否循环选择器轮播
     */
    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;
    /**
     * 滚动状态
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * 速度追踪器
     */
    private VelocityTracker velocityTracker;
    /**
     * 最小速度fling
     */
    private float minVelocityFling;
    /**
     * 最大速度fling
     */
    private float maxVelocityFling;
    /**
     * 滚动摩擦
     */
    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
    /**
     * 滚动
     */
    private Scroller scroller;
    /**
     * 比例触摸槽
     */
    private float scaledTouchSlop;
    /**
     * 选定的索引
     */
    private int selectedIndex;
    /**
     * 选择指示器位图
     */
    private Bitmap pointerBitmap;
    /**
     * 项文本画笔
     */
    private final TextPaint itemTextPaint = new TextPaint();
    /**
     * 绘制画笔
     */
    private final Paint drawPaint = new Paint();
    /**
     * 来自用户
     */
    private boolean fromUser;
    //</editor-fold>

    //<editor-fold desc="构造方法">
    public ValuePickerView(Context context) {
        this(context, null);
    }

    public ValuePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValuePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, and init runs after super so that resources and the view
     * configuration are available. The attrs argument is passed to View only.
     */
    public ValuePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    //</editor-fold>

    //<editor-fold desc="初始化">

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        // Nothing assigns the padding fields before init, so each check finds zero and applies its
        // dp default converted to pixels.
        if (0 == itemPaddingTop) {
            itemPaddingTop = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_TOP_DP);
        }
        if (0 == itemPaddingRight) {
            itemPaddingRight = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_RIGHT_DP);
        }
        if (0 == itemPaddingBottom) {
            itemPaddingBottom = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_BOTTOM_DP);
        }
        if (0 == itemPaddingLeft) {
            itemPaddingLeft = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_LEFT_DP);
        }
        // The paint's typeface and size decide every width measured in updateItemInfos. CENTER
        // alignment makes the x given to drawText the text's horizontal centre.
        itemTextPaint.setTypeface(FontUtil.getMiLantingGB());
        itemTextPaint.setTextSize(DimensUtil.sp2px(context, DEFAULT_ITEM_TEXT_SIZE_SP));
        itemTextPaint.setColor(itemTextColorNormal);
        itemTextPaint.setAntiAlias(true);
        itemTextPaint.setTextAlign(Paint.Align.CENTER);
        // If decoding returns null, onDraw skips the pointer.
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.palm_home_pointer);
        scroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // These values are scaled for screen density. The fling velocities are in pixels per
        // second, which matches computeCurrentVelocity(1000) in onTouchEvent.
        minVelocityFling = configuration.getScaledMinimumFlingVelocity();
        maxVelocityFling = configuration.getScaledMaximumFlingVelocity();
        scaledTouchSlop = configuration.getScaledTouchSlop();
    }
    //</editor-fold>

    //<editor-fold desc="滚动">

    /**
     * 停止滚动
     */
    private void stopScrolling() {
        // Starting a zero-length scroll and then aborting leaves the Scroller finished with
        // nothing pending. contentOffsetX keeps its current value because nothing copies the
        // Scroller position back here.
        if (scroller.isFinished()) { return; }
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * The tracker is obtained lazily on the first touch event and returned to the pool on release,
     * so none is held between gestures.
     */
    private void obtainVelocityTracker() {
        if (null == velocityTracker) { velocityTracker = VelocityTracker.obtain(); }
    }

    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    //</editor-fold>

    //<editor-fold desc="更新内容">

    private void updateContentOffsetY() {
        // Centres the item row vertically. For example, a content height of 60 and an item height
        // of 40 give an offset of 10.
        contentOffsetY = contentRect.height() <= 0 ? 0 : (contentRect.height() - itemMaxHeight) / 2f;
    }

    /**
     * The ±Integer.MAX_VALUE limits mean effectively unbounded scrolling. They stay in place when
     * wrapping is on, when there are no items, or when there is no width yet.
     */
    private void updateLimitOffsetX() {
        contentMinOffsetX = -Integer.MAX_VALUE;
        contentMaxOffsetX = Integer.MAX_VALUE;
        if (!wrapSelectorWheel && !itemInfos.isEmpty() && 0 < contentRect.width()) {
            final ItemInfo firstItemInfo = itemInfos.get(0);
            final ItemInfo lastItemInfo = itemInfos.get(itemInfos.size() - 1);
            // Limits are chosen so that the first or last item's centre can reach the content
            // centre. With a width of 300 and item widths 100, 80 and 120 (total 300), max = 150 -
            // 50 = 100 and min = 150 - 240 = -90.
            float minX = itemTotalWidth - lastItemInfo.rect.width() / 2;
            float maxX = firstItemInfo.rect.width() / 2;
            contentMinOffsetX = contentRect.width() / 2 - minX;
            contentMaxOffsetX = contentRect.width() / 2 - maxX;
        }
    }
    //</editor-fold>

    //<editor-fold desc="项目变化">

    /**
     * 更新项信息
     */
    private void updateItemInfos() {
        // Items are laid out from x = 0 in unshifted content coordinates, and every item gets the
        // same height. For example, a text width of 40 with 10px side padding gives a box 60 wide,
        // and the next box starts at 60.
        itemTotalWidth = 0;
        itemMaxHeight = 0;
        final Paint.FontMetrics fontMetrics = itemTextPaint.getFontMetrics();
        // The span from top to bottom covers the font's full extent, so the row height does not
        // depend on which characters are shown.
        final float textHeight = fontMetrics.bottom - fontMetrics.top;
        final float itemHeight = itemPaddingTop + textHeight + itemPaddingBottom;
        final float groundY    = itemPaddingTop;
        final float roofY      = itemHeight - itemPaddingBottom;
        for (ItemInfo itemInfo : itemInfos) {
            final float textWidth = itemTextPaint.measureText(itemInfo.text);
            final float left   = itemTotalWidth;
            final float right  = itemTotalWidth + itemPaddingLeft + textWidth + itemPaddingRight;
            final float top    = 0;
            final float bottom = itemHeight;
            final float textLeft  = left + itemPaddingLeft;
            final float textRight = right - itemPaddingRight;
            final float textTop   = groundY;
            final float textBottom = roofY;
            if (null == itemInfo.rect) { itemInfo.rect = new RectF(); }
            if (null == itemInfo.textRect) { itemInfo.textRect = new RectF(); }
            itemInfo.rect.set(left, top, right, bottom);
            itemInfo.textRect.set(textLeft, textTop, textRight, textBottom);
            // FontMetrics.top is negative, so its absolute value is the distance from the top of
            // the text box down to the baseline.
            itemInfo.baseline = Math.abs(fontMetrics.top);
            itemMaxHeight = Math.max(itemMaxHeight, itemInfo.rect.height());
            itemTotalWidth += itemInfo.rect.width();
        }
        // The vertical offset and limits are updated first, then the old offset is re-clamped to
        // the new limits. Only then does the view jump without animation to the kept
        // selectedIndex. Layout is requested because measureHeight depends on itemMaxHeight.
        updateContentOffsetY();
        updateLimitOffsetX();
        setContentOffsetX(contentOffsetX);
        scrollTo(selectedIndex, false);
        requestLayout();
    }
    //</editor-fold>

    //<editor-fold desc="欲值改变">

    /**
     * 更新内容rect
     */
    private void updateContentRect() {
        // The content area is the view bounds minus padding. contentOffsetX and all item hit tests
        // are relative to its left edge, because onDraw translates there.
        final int left   = getPaddingLeft();
        final int right  = getWidth() - getPaddingRight();
        final int top    = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        contentRect.set(left, top, right, bottom);
        updateContentOffsetY();
        updateLimitOffsetX();
    }

    /**
     * Finds the first item whose shifted right edge lies past centerX and returns the whole pixels
     * to add to contentOffsetX so that item's centre lands on the content centre. With offset 0,
     * widths 100, 80 and 120, and a width of 300, centerX 150 picks item 1 (right edge 180, centre
     * 140) and returns 10.
     */
    private int computeScrollDistance(float centerX) {
        ItemInfo targetItemInfo = null;
        float offsetX;
        if (wrapSelectorWheel) {
            // Normalises the offset into the range (-total, 0] so the first repeated copy starts
            // at or left of the content edge. Java % keeps the sign, so an offset of 450 with a
            // total of 300 becomes 150 and then -150.
            offsetX = contentOffsetX % itemTotalWidth;
            while (0 < offsetX) { offsetX -= itemTotalWidth; }
            // Walks the items copy after copy, adding one total width per pass, and leaves only
            // through the break.
            for (int i = 0; !itemInfos.isEmpty(); ++i) {
                if (i >= itemInfos.size()) { // 实现无限循环。
                    i = 0;
                    offsetX += itemTotalWidth;
                }
                final ItemInfo itemInfo = itemInfos.get(i);
                if (centerX < itemInfo.rect.right + offsetX) {
                    targetItemInfo = itemInfo;
                    break;
                }
            }
        } else {
            offsetX = contentOffsetX;
            for (int i = 0; i < itemInfos.size(); ++i) {
                final ItemInfo itemInfo = itemInfos.get(i);
                // 超出末尾时以最后一项为目标
                targetItemInfo = itemInfo;
                if (centerX < itemInfo.rect.right + offsetX) {
                    break;
                }
            }
        }
        // Only reached with a null target when the list is empty, because the wrapping loop does
        // not run on an empty list.
        if (null == targetItemInfo) { return 0; }
        final float destX = offsetX + targetItemInfo.rect.centerX();
        return Math.round((contentRect.width() / 2f) - destX);
    }

    /**
     * 滚到
     * @param index
     * @param smoothScroll
     */
    private void scrollTo(int index, boolean smoothScroll) {
        // Indexes outside the list are ignored.
        if (0 > index || index >= itemInfos.size()) { return; }
        // Finds where the item's centre currently sits in content coordinates, using the
        // normalised copy when wrapping. Hit-testing that x in computeScrollDistance selects the
        // same item, which is then centred.
        float offsetX = contentOffsetX;
        if (wrapSelectorWheel) {
            offsetX %= itemTotalWidth;
            while (0 < offsetX) { offsetX -= itemTotalWidth; }
        }
        scrollTo(offsetX + itemInfos.get(index).rect.centerX(), smoothScroll);
    }

    /**
     * 滚动到
     * @param x
     * @param smoothScroll
     */
    private void scrollTo(float x, boolean smoothScroll) {
        scrollBy(computeScrollDistance(x), smoothScroll);
    }

    /**
     * 滚动定值
     * @param dx
     * @param smoothScroll
     */
    private void scrollBy(int dx, boolean smoothScroll) {
        // Any running animation is stopped first so the new one starts from the current offset.
        // The smooth path animates from the truncated integer offset and relies on computeScroll
        // to apply it, while the direct path applies dx at once through the clamp.
        stopScrolling();
        if (smoothScroll) {
            scroller.startScroll((int) contentOffsetX, 0, dx, 0);
            setScrollState(SCROLL_STATE_ROLL);
        } else {
            setContentOffsetX(contentOffsetX + dx);
        }
    }
    //</editor-fold>

    //<editor-fold desc="测量">

    /**
     * 测量宽度
     * @param origWidthMeasureSpec
     * @return
     */
    private float measurWidth(int origWidthMeasureSpec) {
        // Takes the offered size in every mode, so the view fills the width it is given. Under
        // UNSPECIFIED this may be 0.
        return MeasureSpec.getSize(origWidthMeasureSpec);
    }

    /**
     * 测量高度
     * @param origHeightMeasureSpec
     * @return
     */
    private float measureHeight(int origHeightMeasureSpec) {
        // An EXACTLY size wins. Otherwise the height is one item row plus vertical padding, capped
        // by an AT_MOST size. For example, 40 + 8 + 8 = 56 becomes 50 under AT_MOST 50.
        final int mode = MeasureSpec.getMode(origHeightMeasureSpec);
        final int size = MeasureSpec.getSize(origHeightMeasureSpec);
        if (MeasureSpec.EXACTLY == mode) {
            return size;
        }
        final float height = itemMaxHeight + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.UNSPECIFIED) {
            return height;
        } else {
            return Math.min(height, size);
        }
    }
    //</editor-fold>

    //<editor-fold desc="画">

    /**
     * 计算项目颜色
     * @param itemInfo
     * @param offsetX
     * @return
     */
    private int computeItemColor(ItemInfo itemInfo, float offsetX) {
        // Colour follows the current scroll position, even mid-scroll, not selectedIndex. The
        // half-open test gives a centre lying on a shared edge to the item on the right.
        final float left  = itemInfo.rect.left  + offsetX;
        final float right = itemInfo.rect.right + offsetX;
        final float centerX = contentRect.width() / 2f;
        if (centerX >= left && centerX < right) { return itemTextColorSelected; }
        return itemTextColorNormal;
    }

    /**
     * 画一个项目
     * @param canvas
     * @param itemInfo
     * @param offsetX
     */
    private void drawItem(Canvas canvas, ItemInfo itemInfo, float offsetX) {
        // The canvas is moved to the centre of the text box, so the baseline is |top| minus half
        // the box height. For example, top -20 and bottom 5 give a box of 25 and a baseline 7.5
        // below the centre.
        final float textX = itemInfo.textRect.centerX() + offsetX;
        final float textY = itemInfo.textRect.centerY();
        final float baseline = itemInfo.baseline - itemInfo.textRect.height() / 2f;//解决文本上下居中的问题
        if (isEnabled()) {
            itemTextPaint.setColor(computeItemColor(itemInfo, offsetX));
        } else {
            itemTextPaint.setColor(itemTextColorDisabled);
        }
        // Save and restore keep the translation local to this item.
        canvas.save();
        canvas.translate(textX, textY);
        canvas.drawText(itemInfo.text, 0, baseline, itemTextPaint);
        canvas.restore();
    }

    /**
     * 画项目
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        // Coordinates are relative to the content's left edge. Items ending at or left of 0 are
        // skipped, and the first item starting at or beyond the content width stops the walk.
        float offsetX;
        if (wrapSelectorWheel) {
            offsetX = contentOffsetX % itemTotalWidth;
            // Uses the same normalisation as computeScrollDistance. In this branch the loop ends
            // only when an item starts past the right edge.
            while (0 < offsetX) { offsetX -= itemTotalWidth; }
            for (int i = 0; !itemInfos.isEmpty(); ++i) {
                if (i >= itemInfos.size()) { // 实现无限循环。
                    i = 0;
                    offsetX += itemTotalWidth;
                }
                final ItemInfo itemInfo = itemInfos.get(i);
                final float left  = itemInfo.rect.left  + offsetX;
                if (0 >= itemInfo.rect.right + offsetX) {
                    // 跳过不在可见范围内的框。（前边界）
                } else if (left >= contentRect.width()) {
                    // 主动退出循环。（后边界）
                    break;
                } else {
                    // 正常绘制。
                    drawItem(canvas, itemInfo, offsetX);
                }
            }
        } else {
            offsetX = contentOffsetX;
            for (int i = 0; i < itemInfos.size(); ++i) {
                final ItemInfo itemInfo = itemInfos.get(i);
                final float left  = itemInfo.rect.left  + offsetX;
                if (0 >= itemInfo.rect.right + offsetX) {
                    // 跳过不在可见范围内的框。（前边界）
                } else if (left >= contentRect.width()) {
                    // 主动退出循环。（后边界）
                    break;
                } else {
                    // 正常绘制。
                    drawItem(canvas, itemInfo, offsetX);
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="复写 View 接口">

    /**
     * 当测量
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The float measurements are rounded to whole pixels.
        final float measuredWidth = measurWidth(widthMeasureSpec);
        final float measuredHeight  = measureHeight(heightMeasureSpec);
        setMeasuredDimension(Math.round(measuredWidth), Math.round(measuredHeight));
    }

    /**
     * 当尺寸改变时
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The content rect and limits must be refreshed before re-centring, because scrollTo
        // centres on the content width and clamps against the limits.
        updateContentRect();
        scrollTo(selectedIndex, false);
    }

    /**
     * 当画
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until there is an area and at least one item.
        if (0 >= contentRect.width() || 0 >= contentRect.height() || itemInfos.isEmpty()) { return; }
        canvas.save();
        // Moves into content coordinates and adds the vertical centring, which drawItems assumes.
        canvas.translate(contentRect.left, contentRect.top + contentOffsetY);
        drawItems(canvas);
        canvas.restore();
        // The pointer is drawn after the items so it sits on top. It is centred on the content
        // centre, aligned to the view's bottom edge, and hidden when the view is disabled.
        if (null == pointerBitmap) { return; }
        if(isEnabled()) {
            final float pointerLeft = contentRect.centerX() - pointerBitmap.getWidth() / 2f;
            final float pointerTop = getHeight() - pointerBitmap.getHeight();
            canvas.drawBitmap(pointerBitmap, pointerLeft, pointerTop, drawPaint);
        }
    }

    /**
     * 覆盖触摸事件
     * @param event
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, no touch is consumed, so dragging and fling are unavailable.
        if (!isEnabled()) { return false; }
        int scrollIndex = -1;
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();
        // Every event is fed to the tracker so the velocity at release covers the whole gesture.
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 第一个手指按下时
            case MotionEvent.ACTION_POINTER_DOWN: { // 第二个及以后手指按下时
                // A new finger takes over scrolling, stops any fling or roll, and returns to IDLE
                // so the touch slop applies again.
                stopScrolling();
                scrollPointerId = event.getPointerId(actionIndex);
                scrollDownX = event.getX(actionIndex);
                setScrollState(SCROLL_STATE_IDLE);
            } break;
            case MotionEvent.ACTION_POINTER_UP: { // 非最后一个手指抬起时
                // Only the lifting of the tracked pointer matters. Tracking passes to index 1 or
                // 0, and scrollDownX is rebased to that finger so the content does not jump.
                if (event.getPointerId(actionIndex) != scrollPointerId) { break; }
                scrollIndex = actionIndex == 0 ? 1 : 0;
                scrollPointerId = event.getPointerId(scrollIndex);
                scrollDownX = event.getX(scrollIndex);
            } break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {    // 最后一个手指抬起或取消时
                // Marks the selection change that follows from settling as caused by the user.
                // setSelectedIndex(int) clears it.
                fromUser = true;
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity(scrollPointerId);
                recycleVelocityTracker();
                // Caps the magnitude and keeps the sign. For example, -9000 with a maximum of 8000
                // becomes -8000.
                velocityX = Math.min(Math.abs(velocityX), maxVelocityFling) * (velocityX < 0 ? -1 : 1);
                final boolean canFling = Math.abs(velocityX) > minVelocityFling;
                if (canFling) {
                    scroller.setFriction(SCROLL_FRICTION);
                    // The fling is bounded by the same offset limits as dragging, and Y stays
                    // fixed at 0.
                    scroller.fling((int) contentOffsetX, 0, (int) velocityX, 0, (int) contentMinOffsetX, (int) contentMaxOffsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    setScrollState(SCROLL_STATE_FLING);
                } else {
                    // After a drag or a cancel, the item under the centre is snapped into place.
                    // After a tap without drag, the tapped item is scrolled to the centre. The
                    // touch x is converted to content coordinates first.
                    final float x = SCROLL_STATE_DRAG == scrollState || MotionEvent.ACTION_CANCEL == action ? contentRect.width() / 2f : event.getX() - contentRect.left;
                    scrollTo(x, true);
                }
            } break;
            case MotionEvent.ACTION_MOVE: {
                scrollIndex = event.findPointerIndex(scrollPointerId);
                // A move that does not contain the tracked pointer is ignored.
                if (0 > scrollIndex) { break; }
                final float moveX = event.getX(scrollIndex);
                float distanceX = moveX - scrollDownX;
                if (SCROLL_STATE_IDLE == scrollState) {
                    // The first movement must pass the slop. For example, with a slop of 16, a
                    // distance of -20 starts the drag at -4.
                    if (Math.abs(distanceX) < scaledTouchSlop) { break; }
                    // 扣除触摸阈值，保留移动方向
                    distanceX = (distanceX < 0 ? -1 : 1) * (Math.abs(distanceX) - scaledTouchSlop);
                }
                // Storing the latest x makes each later move add only its own increment.
                scrollDownX = moveX;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetX(contentOffsetX + distanceX);
            } break;
        }
        // performClick runs on each release so accessibility click handling still sees the
        // gesture.
        if (MotionEvent.ACTION_UP == action) { performClick(); }
        return true;
    }

    /**
     * 计算滚动
     */
    @Override
    public void computeScroll() {
        // Only animated states advance here, so dragging and idle frames do nothing.
        if (SCROLL_STATE_FLING != scrollState && SCROLL_STATE_ROLL != scrollState) { return; }
        // While the Scroller is running, its current X is applied through the clamp.
        if (scroller.computeScrollOffset()) {
            setContentOffsetX(scroller.getCurrX());
        } else {
            // When motion ends off-centre, a further roll snaps to the centre item. That roll ends
            // back here with a distance of 0, which settles to IDLE and derives the selection.
            final int distance = computeScrollDistance(contentRect.width() / 2f);
            if (0 != distance) {
                scrollBy(distance, true);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
                setSelectedIndex(contentRect.width() / 2f);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Colours and the pointer depend on the enabled state, so a redraw is needed.
        super.setEnabled(enabled);
        invalidate();
    }
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SCROLL_STATE_IDLE, SCROLL_STATE_DRAG, SCROLL_STATE_FLING, SCROLL_STATE_ROLL})
    public @interface ScrollState {}

    /**
     * 设置滚动条状态
     * @param scrollState
     */
    private void setScrollState(@ScrollState int scrollState) {
        this.scrollState = scrollState;
        invalidate();
    }

    /**
     * 设置内容偏移x
     * @param offsetX
     */
    private void setContentOffsetX(float offsetX) {
        // Every assignment to contentOffsetX happens here, so the offset always stays within the
        // current limits.
        if (offsetX > contentMaxOffsetX) { offsetX = contentMaxOffsetX; }
        if (offsetX < contentMinOffsetX) { offsetX = contentMinOffsetX; }
        contentOffsetX = offsetX;
        invalidate();
    }

    /**
     * 设置选定索引
     * @param centerX
     */
    private void setSelectedIndex(float centerX) {
        // Uses the same hit test as computeScrollDistance but yields the index. Past the last
        // item, the last item is chosen, and an empty list gives -1.
        int newIndex = -1;
        float offsetX;
        if (wrapSelectorWheel) {
            offsetX = contentOffsetX % itemTotalWidth;
            while (0 < offsetX) { offsetX -= itemTotalWidth; }
            for (int i = 0; !itemInfos.isEmpty(); ++i) {
                if (i >= itemInfos.size()) { // 实现无限循环。
                    i = 0;
                    offsetX += itemTotalWidth;
                }
                final ItemInfo itemInfo = itemInfos.get(i);
                if (centerX < itemInfo.rect.right + offsetX) {
                    newIndex = i;
                    break;
                }
            }
        } else {
            offsetX = contentOffsetX;
            for (int i = 0; i < itemInfos.size(); ++i) {
                final ItemInfo itemInfo = itemInfos.get(i);
                // 超出末尾时选中最后一项
                newIndex = i;
                if (centerX < itemInfo.rect.right + offsetX) {
                    break;
                }
            }
        }
        // The listener fires only on a real change, passing the fromUser flag left by the last
        // touch release.
        if (selectedIndex == newIndex) { return; }
        selectedIndex = newIndex;
        if (null != onSelectedChangedListener) { onSelectedChangedListener.onChanged(this, newIndex, fromUser); }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选定的索引
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        // The listener is told before the animation starts, with fromUser false. When the roll
        // settles, setSelectedIndex(float) finds the same index and fires nothing more.
        if (this.selectedIndex == selectedIndex) { return; }
        this.selectedIndex = selectedIndex;
        this.fromUser = false;
        if (null != onSelectedChangedListener) { onSelectedChangedListener.onChanged(this, selectedIndex, false); }
        scrollTo(selectedIndex, true);
    }

    /**
     * 设置项目文本
     * @param itemTexts
     */
    public void setItemTexts(String[] itemTexts) {
        // Any animation is stopped before the list is replaced, because computeScroll and drawing
        // read itemInfos. A null array throws in the for-each. selectedIndex is kept and
        // re-centred if it is still in range.
        stopScrolling();
        itemInfos.clear();
        for (String itemText : itemTexts) {
            final ItemInfo itemInfo = new ItemInfo();
            itemInfo.text = itemText;
            itemInfos.add(itemInfo);
        }
        updateItemInfos();
    }



    /**
     * 设置项目文本大小
     * @param textSize
     */
    public void setItemTextSize(float textSize) {
        // Paint.setTextSize takes pixels, and every width and height is re-measured afterwards.
        stopScrolling();
        itemTextPaint.setTextSize(textSize);
        updateItemInfos();
    }

    /**
     * 设置项目文本字体
     * @param textTypeface
     */
    public void setItemTextTypeface(Typeface textTypeface) {
        stopScrolling();
        itemTextPaint.setTypeface(textTypeface);
        updateItemInfos();
    }

    /**
     * 设置项文本颜色
     * @param color
     * @param state
     */
    public void setItemTextColor(@ColorInt int color, @ItemState int state) {
        // Setting a colour cascades to later states. To get three distinct colours, set NORMAL
        // first, then SELECTED, then DISABLED. An unknown state changes nothing but still redraws.
        switch (state) {
            case ITEM_STATE_NORMAL: {
                itemTextColorNormal   = color;
                itemTextColorSelected = color;
                itemTextColorDisabled = color;
            } break;
            case ITEM_STATE_SELECTED: {
                itemTextColorSelected = color;
                itemTextColorDisabled = color;
            } break;
            case ITEM_STATE_DISABLED: {
                itemTextColorDisabled = color;
            } break;
            default: break;
        }
        invalidate();
    }

    public boolean isWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        // Toggling wrapping changes the offset limits, so the selected item is re-centred
        // immediately.
        if (this.wrapSelectorWheel == wrapSelectorWheel) { return; }
        this.wrapSelectorWheel = wrapSelectorWheel;
        updateLimitOffsetX();
        scrollTo(selectedIndex, false);
        invalidate();
    }

    /**
     * 设置选定的值更改为监听器
     * @param onSelectedChangedListener
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_STATE_NORMAL, ITEM_STATE_SELECTED, ITEM_STATE_DISABLED})
    public @interface ItemState {}



    //</editor-fold>

    //<editor-fold desc="私有内部类">
    private class ItemInfo {
        private String text;
        /**
         * rect is the full item box in unshifted content coordinates starting at x = 0. textRect
         * is that box minus padding.
         */
        private RectF rect;
        private RectF textRect;
        /**
         * The distance from the top of the text box down to the text baseline.
         */
        private float baseline;
    }
    //</editor-fold>

    //<editor-fold desc="公开内部类">
    public interface OnSelectedChangedListener {
        /**
         * 当已选定
         * @param view
         * @param index
         * @param fromUser
         */
        void onChanged(ValuePickerView view, int index, boolean fromUser);
    }
    //</editor-fold>
}
