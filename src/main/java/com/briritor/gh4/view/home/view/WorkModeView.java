/*
 * A vertical selector wheel whose labels are drawn turned a quarter turn counterclockwise, so each
 * label reads bottom to top and its measured text width becomes the item's height. setItemTexts,
 * setTypeface and setItemTextSize lay out every item in list coordinates through updateItemInfos.
 * onSizeChanged fixes the padded content area and the offset limits, and onDraw shifts all items
 * by the shared contentOffsetY. Drags move that offset directly. Flings and snap animations run on
 * a Scroller that computeScroll advances each frame, until the item under the vertical centre line
 * is centred and recorded as selected. With wrapSelectorWheel on, the list repeats instead of
 * being clamped so that its first and last items can reach the centre.
 */
package com.briritor.gh4.view.home.view;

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

public final class WorkModeView extends View {

    /**
     * Source-only marker placed on int parameters that take the ITEM_STATE_* values, as in
     * setItemTextColor.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {
    }

    public static final int ITEM_STATE_NORMAL = 1;
    public static final int ITEM_STATE_SELECTED = 2;
    public static final int ITEM_STATE_DISABLED = 3;

    /**
     * Source-only marker for the SCROLL_STATE_* values held in scrollState.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {
    }

    /**
     * No gesture or animation runs; a touch-down resets to this, and computeScroll returns to it
     * once the centred item has settled.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    /**
     * A finger has moved past the touch slop; on release this makes the snap centre the item under
     * the view centre rather than the item under the finger.
     */
    private static final int SCROLL_STATE_DRAG = 1;

    /**
     * The Scroller is running a fling started on finger release.
     */
    private static final int SCROLL_STATE_FLING = 2;

    /**
     * The Scroller is running a startScroll animation, used to centre an item after a tap, after a
     * fling, or from setSelectedIndex.
     */
    private static final int SCROLL_STATE_ROLL = 3;

    private static final Logger LOG = LoggerFactory.getLogger(WorkModeView.class);

    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;

    private static final float DEFAULT_ITEM_TEXT_SIZE_SP = 14;
    private static final int DEFAULT_ITEM_COLOR_NORMAL = 0xFFFFFFFF;
    private static final int DEFAULT_ITEM_COLOR_SELECTED = 0xFF0076FF;
    private static final int DEFAULT_ITEM_COLOR_DISABLED = 0x7FDDDDDD;
    private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 0;
    /**
     * Vertical padding is added at both ends of each item along the scroll axis, so each item is
     * 30 dp taller than its rotated text; horizontal padding defaults to zero, which makes the
     * column as wide as the font height.
     */
    private static final float DEFAULT_ITEM_PADDING_TOP_DP = 15;
    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 0;
    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 15;

    /**
     * drawItem picks one of these colours per item: disabled for every item when the view is not
     * enabled, otherwise selected for the item crossing the centre line and normal for the rest.
     */
    private int itemTextColorNormal = DEFAULT_ITEM_COLOR_NORMAL;
    private int itemTextColorSelected = DEFAULT_ITEM_COLOR_SELECTED;
    private int itemTextColorDisabled = DEFAULT_ITEM_COLOR_DISABLED;

    /**
     * item 宽度：最宽的那个 item 的宽度。
     */
    private float itemMaxWidth;

    /**
     * item 总高度，所有 item 高度总和。
     */
    private float itemTotalHeight;
    /**
     * Padding inside each item in px, filled from the dp defaults in init.
     */
    private float itemPaddingLeft;
    private float itemPaddingTop;
    private float itemPaddingRight;
    private float itemPaddingBottom;

    /**
     * One entry per text, in display order; rect and textRect are recalculated by updateItemInfos
     * whenever the texts, typeface or text size change.
     */
    private final ArrayList<ItemInfo> itemInfos = new ArrayList<>();

    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;

    private float contentOffsetX;                       // 定位居中
    /**
     * Distance from the content top to the first item's top; a positive value moves the list down.
     * setContentOffsetY keeps it within [contentMinOffsetY, contentMaxOffsetY].
     */
    private float contentOffsetY;                       // 滚动上下偏移量
    private float contentMinOffsetY;                    // 上下限制：最末项居中
    private float contentMaxOffsetY;                    // 上下限制：第一项居中
    private final RectF contentRect = new RectF();      // View 的内容区域，去掉 padding。

    /**
     * Set true on ACTION_UP or ACTION_CANCEL and false by setSelectedIndex(int), and kept until
     * the next of these, so the settle that ends a programmatic roll still reports false.
     */
    private boolean fromUser;                           // 区分操作来源
    /**
     * Index of the last centred or requested item; it starts at 0, and onSizeChanged re-centres it
     * without animation.
     */
    private int selectedIndex;                          // 当前选中

    private int scrollState = SCROLL_STATE_IDLE;        // 当前状态

    /**
     * When false, onTouchEvent rejects every touch and drawItem paints only the item on the centre
     * line.
     */
    private boolean operable;                           // 默认不可操作，只能显示

    /**
     * The platform default friction; flings multiply it by 20, so they slow down and stop much
     * sooner than a standard scroll.
     */
    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
    private float minVelocityFling;
    private float maxVelocityFling;
    private float scaledTouchSlop;
    /**
     * Y of the tracked pointer at the last applied move, not only at touch-down; each move scrolls
     * by the change since then.
     */
    private float scrollDownY;
    /**
     * Id of the pointer that drives dragging and whose velocity decides the fling.
     */
    private int scrollPointerId;
    private VelocityTracker velocityTracker;

    private Scroller scroller;

    private final TextPaint itemTextPaint = new TextPaint();

    private OnSelectedChangedListener onSelectedChangedListener;

    public WorkModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public WorkModeView(Context context) {
        this(context, null);
    }

    public WorkModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The paddings are still zero when this runs from the constructor, so each one takes its dp
     * default converted to px; centre alignment lets drawItem place the text at its midpoint after
     * rotation.
     */
    private void init(Context context) {

        if (0 == this.itemPaddingTop) {
            this.itemPaddingTop = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_TOP_DP);
        }
        if (0 == this.itemPaddingRight) {
            this.itemPaddingRight = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_RIGHT_DP);
        }
        if (0 == this.itemPaddingBottom) {
            this.itemPaddingBottom = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_BOTTOM_DP);
        }
        if (0 == this.itemPaddingLeft) {
            this.itemPaddingLeft = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_LEFT_DP);
        }

        this.itemTextPaint.setTypeface(FontUtil.getMiLantingGB());
        this.itemTextPaint.setTextSize(DimensUtil.sp2px(context, DEFAULT_ITEM_TEXT_SIZE_SP));
        this.itemTextPaint.setColor(itemTextColorNormal);
        this.itemTextPaint.setAntiAlias(true);
        this.itemTextPaint.setTextAlign(Paint.Align.CENTER);

        this.scroller = new Scroller(context);

        // Fling thresholds and the touch slop come from the device configuration in px, so
        // gestures match other scrolling views.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minVelocityFling = configuration.getScaledMinimumFlingVelocity();
        this.maxVelocityFling = configuration.getScaledMaximumFlingVelocity();
        this.scaledTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 停止惯性滑动
     */
    private void stopScrolling() {

        // With no animation running there is nothing to stop, and no redraw is requested.
        if (scroller.isFinished()) {
            return;
        }

        // scrollState is left as it was, so after a fling or roll is cut short here, the next
        // computeScroll finds the Scroller finished and snaps to the nearest item.
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);
        scroller.abortAnimation(); // 放到 startScroll 后，才能停止到当前位置。

        invalidate();               // 刷新view的问题,不把view刷新不会轻易的重绘
    }

    /**
     * 获取速度跟踪器
     */
    private void obtainVelocityTracker() {
        // One tracker is reused for the whole gesture and is recycled on ACTION_UP or
        // ACTION_CANCEL.
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain(); //获取VelocityTracker,用来做滑动控制
        }
    }

    /**
     * 释放速度跟踪器
     */
    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 根据最宽的数据项定位居中
     */
    private void updateContentOffsetX() {
        // Centres the widest item across the content width; for example, a 120 px content width
        // and a 40 px item give an offset of 40, and a view not yet sized gets 0.
        this.contentOffsetX = 0 >= this.contentRect.width()
                ? 0 : (this.contentRect.width() - this.itemMaxWidth) / 2;
    }

    /**
     * 更新上下限制
     */
    private void updateLimitOffsetY() {

        // Near-unbounded defaults, which stay in effect while wrapping or while nothing can be
        // laid out yet.
        this.contentMinOffsetY = -Integer.MAX_VALUE;
        this.contentMaxOffsetY = Integer.MAX_VALUE;

        // 无需处理
        if (this.wrapSelectorWheel
                || this.itemInfos.isEmpty()
                || 0 >= this.contentRect.height()) {
            return;
        }

        final ItemInfo first = this.itemInfos.get(0);
        final ItemInfo end = this.itemInfos.get(this.itemInfos.size() - 1);

        // Example: content height 400 and item heights 100, 80 and 120 (total 300). The last
        // item's centre is at 240, so the minimum is 200 - 240 = -40. The first item's centre is
        // at 50, so the maximum is 150, which puts that centre at 200.
        final float distanceEnd = this.itemTotalHeight - end.rect.height() / 2;
        final float distanceStart = 0 + first.rect.height() / 2;
        this.contentMinOffsetY = this.contentRect.height() / 2 - distanceEnd;
        this.contentMaxOffsetY = this.contentRect.height() / 2 - distanceStart;
    }

    /**
     * 根据文本，更新文本信息
     */
    private void updateItemInfos() {

        // Items are stacked from y = 0 in list coordinates; contentOffsetY is added only when
        // drawing and hit testing.
        this.itemTotalHeight = 0;
        this.itemMaxWidth = 0;

        // The full font box from top to bottom becomes each item's horizontal extent once the text
        // is rotated, so every item has the same width.
        final Paint.FontMetrics fontMetrics = this.itemTextPaint.getFontMetrics();
        final float textHeight = (fontMetrics.bottom - fontMetrics.top);

        // 文字旋转后竖排，item 宽度取文字高度。
        final float itemWidth = this.itemPaddingLeft + 0 + textHeight + this.itemPaddingRight;
        final float textLeft = this.itemPaddingLeft + 0;
        final float textRight = itemWidth - this.itemPaddingRight;

        for (ItemInfo info : this.itemInfos) {
            // 文字旋转后竖排，item 高度取文字宽度。
            final float textWidth = this.itemTextPaint.measureText(info.text);
            // Each item starts where the previous one ended, so item heights follow text length;
            // for example, a label 60 px wide with 45 px paddings top and bottom gives a 150 px
            // item.
            final float itemTop = this.itemTotalHeight;
            final float itemBottom = itemTop + this.itemPaddingTop + textWidth + this.itemPaddingBottom;
            final float textTop = this.itemPaddingTop + itemTop;
            final float textBottom = itemBottom - this.itemPaddingBottom;

            // 逐项布局。
            if (null == info.rect) {
                info.rect = new RectF();
            }
            if (null == info.textRect) {
                info.textRect = new RectF();
            }
            info.rect.set(0, itemTop, itemWidth, itemBottom);
            info.textRect.set(textLeft, textTop, textRight, textBottom);
            // Stored as a positive distance from the font top to the baseline; drawItem uses it to
            // centre the rotated glyphs.
            info.baseline = Math.abs(fontMetrics.top);

            this.itemMaxWidth = Math.max(this.itemMaxWidth, info.rect.width());
            this.itemTotalHeight += info.rect.height();
        }

        // Horizontal centring and the offset limits depend on the new item sizes, so they are
        // recomputed before the relayout.
        updateContentOffsetX();
        updateLimitOffsetY();

        requestLayout();    // 测量宽度依赖于数据项尺寸
    }

    /**
     * 更新 View 的内容尺寸
     */
    private void updateContentRect() {
        // contentRect is stored as edges in view coordinates, from the left and top padding to the
        // width and height minus the right and bottom padding.
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getWidth() - getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getHeight() - getPaddingBottom();
        this.contentRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        updateContentOffsetX();
        updateLimitOffsetY();
    }

    /**
     * 根据触摸点距离 View 顶部的距离，计算需要滑动的距离
     *
     * @param touchedY 触摸点距离 View 顶部
     */
    private int computeScrollDistance(float touchedY) {

        // Hit test in content coordinates: the target is the first item whose shifted bottom lies
        // below touchedY, so a point exactly on a shared edge belongs to the lower item.
        ItemInfo target = null;
        float itemTop = 0;
        if (this.wrapSelectorWheel) {
            // Brings the first copy's top into (-itemTotalHeight, 0]. With a total of 300, an
            // offset of 450 gives 150 and then -150, while -450 gives -150 directly, because
            // Java's remainder keeps the sign of the dividend.
            itemTop = this.contentOffsetY % this.itemTotalHeight; //itemTop, 距离原点的高度
            while (itemTop > 0) {
                itemTop -= this.itemTotalHeight;
            } // 第一项初始化顶部位置
            for (int i = 0; !this.itemInfos.isEmpty(); ++i) {   // 列表为空时不处理。
                if (i >= this.itemInfos.size()) {   // 超出末项后回到第一项。
                    i = 0;
                    itemTop += this.itemTotalHeight;    // 更新一轮后的顶部位置。
                }
                target = this.itemInfos.get(i);
                if (touchedY < target.rect.bottom + itemTop) {
                    break;
                }
            }
        } else {
            // Without wrapping, a point below the last item leaves target on the last item, and a
            // point above the first item picks the first item.
            itemTop = this.contentOffsetY;
            //对于没有循环的
            for (int i = 0; i < this.itemInfos.size(); ++i) {
                target = this.itemInfos.get(i);
                if (touchedY < target.rect.bottom + itemTop) {
                    break;
                }
            }
        }

        if (null != target) {
            // 目标项，居中所需的距离。
            final float targetItemCenterY = target.rect.centerY() + itemTop;
            return Math.round(this.contentRect.height() / 2 - targetItemCenterY);
        }

        return 0;
    }

    private void scrollTo(int targetIndex, boolean animation) {

        // An out-of-range index, which includes every index when the list is empty, leaves the
        // position unchanged.
        if (0 > targetIndex || targetIndex >= this.itemInfos.size()) {
            return; // invalid
        }

        float itemTop = this.contentOffsetY;
        if (this.wrapSelectorWheel) {
            //这个计算出来itemTop的位移
            itemTop = this.contentOffsetY % this.itemTotalHeight;
            while (itemTop > 0) {
                itemTop -= this.itemTotalHeight;
            }
        }
        // The item's centre, shifted into content coordinates, goes to the hit test, which lands
        // on that same item and returns the distance that centres it. In wrap mode the copy used
        // is the one whose cycle starts at or above the content top.
        scrollTo(this.itemInfos.get(targetIndex).rect.centerY() + itemTop, animation);

    }

    /**
     * 滑动到指定位置
     *
     * @param touchedY 触摸点距离 View 顶部
     */
    private void scrollTo(float touchedY, boolean animation) {
        // Converts a content-relative Y into the distance that centres the item under it.
        scrollBy(computeScrollDistance(touchedY), animation);
    }

    /**
     * 滑动距离
     *
     * @param distance 距离，或正，或负。
     */
    private void scrollBy(int distance, boolean animation) {

        // Cancelling first makes a new roll start from the current offset, not from where an
        // unfinished animation was heading.
        stopScrolling(); // 先停止上一次滑动

        if (animation) {
            // The Scroller's Y is the content offset itself; while the state is ROLL,
            // computeScroll copies it into contentOffsetY on each frame.
            this.scroller.startScroll(0, (int) this.contentOffsetY, 0, distance);
            setScrollState(SCROLL_STATE_ROLL);
        } else {
            // An immediate jump, still clamped to the offset limits by setContentOffsetY.
            setContentOffsetY(this.contentOffsetY + distance);
        }
    }

    private float measurWidth(int measureSpec) {

        final int mode = View.MeasureSpec.getMode(measureSpec);
        final int size = View.MeasureSpec.getSize(measureSpec);

        if (View.MeasureSpec.EXACTLY == mode) {     // match_parent | fixed size
            return size;
        }

        // wrap_content：未设置尺寸的情况下，需要根据 Padding 和内容来计算尺寸。
        final float scrollLayoutWidth = this.itemMaxWidth + getPaddingLeft() + getPaddingRight();
        // UNSPECIFIED takes the widest item plus horizontal padding; AT_MOST caps that value at
        // the offered size.
        return View.MeasureSpec.UNSPECIFIED == mode
                ? scrollLayoutWidth
                : Math.min(scrollLayoutWidth, size);
    }

    /**
     * Height is the size in the spec whatever the mode, so wrap_content takes the full height the
     * parent offers.
     */
    private float measureHeight(int measureSpec) {
        return View.MeasureSpec.getSize(measureSpec);
    }

    /**
     * 是否选中
     *
     * @param itemInfo 数据项
     */
    private boolean isSelected(ItemInfo itemInfo, float itemTop) {
        // The half-open range means a centre line on a shared edge counts only for the lower item.
        final float itemContentTop = itemInfo.rect.top + itemTop;
        final float itemContentBottom = itemInfo.rect.bottom + itemTop;
        final float contentCenterY = this.contentRect.height() / 2;
        return contentCenterY >= itemContentTop && contentCenterY < itemContentBottom;
    }

    /**
     * 绘制数据
     *
     * @param canvas  画布
     * @param itemInfo item 信息
     * @param itemTop item 距离 view 顶部
     */
    private void drawItem(Canvas canvas, ItemInfo itemInfo, float itemTop) {

        // x is the centre of the item's text column, and y is the text centre in content
        // coordinates once itemTop is added.
        final float x = itemInfo.textRect.centerX();
        final float y = itemInfo.textRect.centerY() + itemTop;
        // After the translate to the text centre and the -90 rotation, this y offset centres the
        // glyph box on the origin. textRect.width() equals the font height (bottom - top) and
        // baseline is -top, so textOffsetY = -(top + bottom) / 2. For example, top -20 and bottom 6 give 20
        // - 13 = 7, so the glyphs span from -13 to 13.
        final float textOffsetY = itemInfo.baseline - itemInfo.textRect.width() / 2;
        //item是否可用
        if (isEnabled()) {
            int itemTextColor = this.itemTextColorNormal;
            if (isSelected(itemInfo, itemTop)) {
                itemTextColor = this.itemTextColorSelected;
            }
            this.itemTextPaint.setColor(itemTextColor);
        } else {
            this.itemTextPaint.setColor(this.itemTextColorDisabled);
        }


        // A read-only view paints only the item on the centre line. Its colour is chosen first, so
        // that item gets the selected colour while the view is enabled.
        if (this.operable || isSelected(itemInfo, itemTop)) {
            canvas.save();
            canvas.translate(x, y);    //将画布旋转了一个角度，需要平移坐标系
            // A -90 degree turn makes the text read from bottom to top, and centre alignment keeps
            // it centred on the item's vertical midpoint.
            canvas.rotate(-90);
            canvas.drawText(itemInfo.text, 0f, textOffsetY, this.itemTextPaint);
            canvas.restore();
        }

    }

    /**
     * 绘制数据项
     *
     * @param canvas 画布
     */
    private void drawItems(Canvas canvas) {
        // Items are drawn in content coordinates under onDraw's translation. Items wholly above
        // the top edge are skipped, and the loop ends at the first item starting at or below the
        // bottom edge.
        float itemTop = this.contentOffsetY;
        if (this.wrapSelectorWheel) {
            itemTop = this.contentOffsetY % this.itemTotalHeight;
            while (itemTop > 0) {
                itemTop -= this.itemTotalHeight;
            } // 第一项初始化顶部位置
            // In wrap mode, copies of the list repeat down the view so that a short list still
            // fills the height; this loop ends only through the break once a top reaches the
            // bottom edge.
            for (int i = 0; !this.itemInfos.isEmpty(); ++i) {
                if (i >= this.itemInfos.size()) {
                    i = 0;
                    itemTop += this.itemTotalHeight;
                }
                final ItemInfo itemInfo = this.itemInfos.get(i);
                final float top = itemInfo.rect.top + itemTop;
                final float bottom = itemInfo.rect.bottom + itemTop;
                // 视图外的不需要绘制。
                if (0 >= bottom) {
                    continue;
                } else if (top >= this.contentRect.height()) {
                    break;
                }
                drawItem(canvas, itemInfo, itemTop);
            }
        } else {
            itemTop = this.contentOffsetY;
            for (int i = 0; i < this.itemInfos.size(); ++i) {
                final ItemInfo itemInfo = this.itemInfos.get(i);
                final float top = itemInfo.rect.top + itemTop;
                final float bottom = itemInfo.rect.bottom + itemTop;
                // 视图外的不需要绘制。
                if (0 >= bottom) {
                    continue;
                } else if (top >= this.contentRect.height()) {
                    break;
                }
                drawItem(canvas, itemInfo, itemTop);
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured dimensions are whole pixels, so the float sizes are rounded.
        setMeasuredDimension(Math.round(measurWidth(widthMeasureSpec)),
                Math.round(measureHeight(heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The limits depend on the content height, so they are refreshed before the selected item
        // is re-centred without animation.
        updateContentRect();
        scrollTo(this.selectedIndex, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 无需处理
        if (0 >= this.contentRect.width()
                || 0 >= this.contentRect.height()
                || this.itemInfos.isEmpty()) {
            return;
        }

        // Moves the origin to the content's top-left plus the horizontal centring, so item rects
        // in list coordinates can be drawn directly.
        canvas.translate(this.contentRect.left + this.contentOffsetX, this.contentRect.top);
        drawItems(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When the down event returns false, the framework sends no further events of that gesture
        // here, so a disabled or read-only wheel lets touches pass to its parent.
        if (!isEnabled() || !this.operable) {
            return false;
        }

        final int pointerIndex = event.getActionIndex();
        final int actionMasked = event.getActionMasked();

        // Every event, the down event included, goes to the tracker, so the release velocity
        // covers the whole gesture.
        obtainVelocityTracker();
        this.velocityTracker.addMovement(event);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // 正在滑动时，点击可以停止滑动。
                stopScrolling();
                // The newest pointer to go down becomes the one that drives scrolling.
                this.scrollPointerId = event.getPointerId(pointerIndex);
                this.scrollDownY = event.getY(pointerIndex);
                // IDLE makes the next move apply the touch slop, and it marks a release with no
                // movement as a tap.
                setScrollState(SCROLL_STATE_IDLE);
                break;
            case MotionEvent.ACTION_MOVE:

                final int moveIndex = event.findPointerIndex(this.scrollPointerId);
                // A negative index means the tracked pointer is not in this event, so the move is
                // ignored.
                if (0 > moveIndex) {
                    break;
                }

                final float moveY = event.getY(moveIndex);
                float moveIntervalY = moveY - this.scrollDownY;
                // 防止点击时误差滑动
                if (SCROLL_STATE_IDLE == this.scrollState) {
                    if (Math.abs(moveIntervalY) < this.scaledTouchSlop) {
                        break;
                    }
                    // Only the part beyond the slop scrolls, and the direction is kept: with an 8
                    // px slop, a 20 px pull gives 12 and -20 gives -12, so the list does not jump
                    // when dragging starts.
                    moveIntervalY = (moveIntervalY < 0 ? -1 : 1) * (Math.abs(moveIntervalY) - this.scaledTouchSlop);
                }

                // The reference moves to the current Y, so each later move scrolls only by its own
                // increment; in DRAG state no slop is subtracted.
                this.scrollDownY = moveY;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetY(this.contentOffsetY + moveIntervalY);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracking finger lifts, tracking passes to index 1 if that finger was
                // index 0, otherwise to index 0, and the reference Y restarts there so the list
                // does not jump.
                if (event.getPointerId(pointerIndex) == this.scrollPointerId) {
                    boolean zero = 0 == pointerIndex;
                    this.scrollPointerId = event.getPointerId(zero ? 1 : 0);
                    this.scrollDownY = event.getY(zero ? 1 : 0);
                }
                break;
            // 手指抬起或取消，处理滑动效果。
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Marks the selection that settles after this gesture as user-made for the
                // listener.
                this.fromUser = true;
                // A unit of 1000 gives the velocity in px per second, the same unit as the fling
                // limits.
                this.velocityTracker.computeCurrentVelocity(1000);
                float vY = this.velocityTracker.getYVelocity(this.scrollPointerId);
                recycleVelocityTracker();

                // Caps the speed at the device maximum while keeping its sign; for example, -12000
                // with a maximum of 8000 becomes -8000.
                vY = Math.min(Math.abs(vY), this.maxVelocityFling) * (vY < 0 ? -1 : 1);

                if (Math.abs(vY) > minVelocityFling) {
                    this.scroller.setFriction(SCROLL_FRICTION * 20F);
                    // The fling's end point is bounded by the offset limits, which are
                    // near-unbounded while wrapping; computeScroll snaps to the centred item once
                    // the fling stops.
                    this.scroller.fling(0,
                            (int) this.contentOffsetY,
                            0,
                            (int) vY,
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE,
                            (int) this.contentMinOffsetY,
                            (int) this.contentMaxOffsetY);
                    setScrollState(SCROLL_STATE_FLING);
                } else {
                    // After a drag or a cancel, whichever item is under the centre is snapped.
                    // After a tap, the item under the finger is centred, with the touch Y
                    // converted to content coordinates.
                    scrollTo(
                            SCROLL_STATE_DRAG == this.scrollState || MotionEvent.ACTION_CANCEL == actionMasked ? this.contentRect.height() / 2 : event.getY() - this.contentRect.top,
                            true);
                }
                break;
            default:
                break;
        }

        if (MotionEvent.ACTION_UP == actionMasked) {
            // Each release is reported as a click, so accessibility services and any click
            // listener see it.
            performClick();
        }
        return true;
    }

    @Override
    public void computeScroll() {

        // Only animated scrolling is driven here; drags update the offset directly in
        // onTouchEvent.
        if (SCROLL_STATE_FLING != this.scrollState && SCROLL_STATE_ROLL != this.scrollState) {
            return;
        }

        // Each frame applies the Scroller's current Y, and the invalidate in setContentOffsetY
        // leads to another draw and another call here for as long as the animation lasts.
        if (this.scroller.computeScrollOffset()) {
            // 计算并获得Current位置。
            setContentOffsetY(this.scroller.getCurrY());
        } else {
            // If the animation ends with the centre line off an item's centre, a roll starts to
            // centre that item. Once the distance is zero, the wheel goes idle and the selection
            // is read from the centre line.
            final int distance = computeScrollDistance(this.contentRect.height() / 2);
            if (0 != distance) {
                scrollBy(distance, true);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
                setSelectedIndex(this.contentRect.height() / 2);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    public void setOperable(boolean operable) {
        this.operable = operable;
        invalidate();
    }

    private void setScrollState(int scrollState) {
        this.scrollState = scrollState;
        invalidate();
    }

    private void setContentOffsetY(float contentOffsetY) {
        // Drags, jumps and animation frames all pass through this clamp; while wrapping, the
        // limits are near-unbounded.
        if (contentOffsetY > this.contentMaxOffsetY) {
            contentOffsetY = this.contentMaxOffsetY;
        }
        if (contentOffsetY < this.contentMinOffsetY) {
            contentOffsetY = this.contentMinOffsetY;
        }

        this.contentOffsetY = contentOffsetY;

        invalidate();
    }

    /**
     * Uses the same hit test as computeScrollDistance. Without wrapping, a point below the list
     * gives the last index, and an empty list gives -1.
     */
    private void setSelectedIndex(float touchedY) {

        int index = -1;
        float itemTop = this.contentOffsetY;
        if (this.wrapSelectorWheel) {
            itemTop = this.contentOffsetY % this.itemTotalHeight;
            while (itemTop > 0) {
                itemTop -= this.itemTotalHeight;
            } // 第一项初始化顶部位置

            for (int i = 0; !this.itemInfos.isEmpty(); ++i) {
                if (i >= this.itemInfos.size()) {
                    i = 0;
                    itemTop += this.itemTotalHeight;    // 更新一轮后的顶部位置。
                }
                index = i;
                final ItemInfo itemInfo = this.itemInfos.get(index);
                if (touchedY < itemInfo.rect.bottom + itemTop) {
                    break;
                }
            }
        } else {
            itemTop = this.contentOffsetY;

            for (int i = 0; i < this.itemInfos.size(); ++i) {
                index = i;
                final ItemInfo itemInfo = this.itemInfos.get(i);
                if (touchedY < itemInfo.rect.bottom + itemTop) {
                    break;
                }
            }
        }
        // The listener hears only real changes, together with the fromUser value left by the last
        // touch release or setSelectedIndex(int).
        if (this.selectedIndex == index) {
            return;
        }
        this.selectedIndex = index;

        if (null != this.onSelectedChangedListener) {
            // 根据校准所得的值回调。
            this.onSelectedChangedListener.onChanged(this, index, this.fromUser);
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The index is stored and announced before animating, so when the roll ends on that item, the
     * settle in computeScroll finds no change and sends no second callback.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex == index) {
            return;
        }

        this.selectedIndex = index;
        this.fromUser = false;

        if (null != onSelectedChangedListener) {
            onSelectedChangedListener.onChanged(this, index, this.fromUser);
        }

        scrollTo(index, true);
    }

    public void setItemTexts(String[] itemTexts) {

        // Stops any fling so the old animation does not run over the new layout; the offset itself
        // is kept.
        stopScrolling();

        // Each text gets a new ItemInfo, and updateItemInfos creates its rects.
        this.itemInfos.clear();
        for (String itemText : itemTexts) {
            ItemInfo info = new ItemInfo();
            info.text = itemText;
            this.itemInfos.add(info);
        }

        updateItemInfos();
    }

    public void setTypeface(Typeface typeface) {
        // A new typeface changes every text width, and so every item height, which requires the
        // full relayout.
        stopScrolling();

        this.itemTextPaint.setTypeface(typeface);

        updateItemInfos();
    }

    public void setItemTextSize(float textSize) {
        stopScrolling();

        // Text size changes both the column width (the font height) and each item's height.
        this.itemTextPaint.setTextSize(textSize);

        updateItemInfos();
    }

    public void setItemTextColor(int color, @ItemState int state) {
        // NORMAL sets all three colours, SELECTED sets the selected and disabled colours, and
        // DISABLED sets only the disabled colour, so distinct colours must be set in that order.
        // Any other value changes nothing but still redraws.
        switch (state) {
            case ITEM_STATE_NORMAL:
                this.itemTextColorNormal = color;
                this.itemTextColorSelected = color;
                this.itemTextColorDisabled = color;
                break;
            case ITEM_STATE_DISABLED:
                this.itemTextColorDisabled = color;
                break;
            case ITEM_STATE_SELECTED:
                this.itemTextColorSelected = color;
                this.itemTextColorDisabled = color;
                break;
        }

        invalidate();
    }

    public boolean isWrapSelectorWheel() {
        return this.wrapSelectorWheel;
    }

    /**
     * The offset limits are recomputed here and the selected item is re-centred without animation.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        if (this.wrapSelectorWheel == wrapSelectorWheel) {
            return;
        }
        this.wrapSelectorWheel = wrapSelectorWheel;
        updateLimitOffsetY();
        scrollTo(this.selectedIndex, false);
        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }

    /**
     * Layout of one item in list coordinates, where the first item's top is 0 and contentOffsetY
     * is not included.
     */
    private class ItemInfo {
        private String text;      // item 数据
        /**
         * Positive distance from the font top to the baseline, the same for every item.
         */
        private float baseline;
        private RectF rect;       // item 内容区域，相对于 View 。
        /**
         * rect minus the item padding: a column as wide as the font height and as tall as the
         * measured text.
         */
        private RectF textRect;
    }


    /**
     * Receives the new index, with fromUser true after a touch gesture and false after
     * setSelectedIndex(int).
     */
    public  interface OnSelectedChangedListener {

        void onChanged(WorkModeView view, int index, boolean fromUser);
    }
}
