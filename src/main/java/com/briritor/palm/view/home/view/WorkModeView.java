/*
 * Draws a vertical column of text options, each turned a quarter turn counterclockwise, and lets
 * the user drag or fling it so that the option crossing the vertical middle of the content area
 * becomes the selection. updateItemInfos lays the options out end to end in one list coordinate
 * space. contentOffsetY shifts that space inside the content rectangle, and drawing, hit testing
 * and selection all add it to each option's rect. Touch input moves the offset directly while
 * dragging, then hands off to a Scroller. computeScroll follows the Scroller each frame; once it
 * stops, it rolls to centre the nearest option and only then commits selectedIndex and notifies
 * the listener. With wrapping on, the list repeats every itemTotalHeight and the offset has no
 * limits.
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

/**
 * 设计模式横向选择
 */
public final class WorkModeView extends View {

    private static final Logger LOG = LoggerFactory.getLogger(WorkModeView.class);
    private static final int DEFAULT_ITEM_COLOR_NORMAL = 0xFF_FF_FF_FF;
    private static final int DEFAULT_ITEM_COLOR_SELECTED = 0xFF_00_76_FF;
    private static final int DEFAULT_ITEM_COLOR_DISABLED = 0x7F_DD_DD_DD;
    /**
     * 滚动状态：空闲
     */
    private static final int SCROLL_STATE_IDLE = 0;
    /**
     * 滚动状态：拖动
     */
    private static final int SCROLL_STATE_DRAG = 1;
    /**
     * 滚动状态：快速滑动
     */
    private static final int SCROLL_STATE_FLING = 2;
    /**
     * 滚动状态：滚动
     */
    private static final int SCROLL_STATE_ROLL = 3;
    /**
     * 默认 选择器 文字 底部的内边距，单位dp
     */
    private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 15f;
    /**
     * 默认 选择器 文字 顶部的内边距，单位dp
     */
    private static final float DEFAULT_ITEM_PADDING_TOP_DP = 15f;
    /**
     * 默认 选择器 文字 左侧的内边距，单位dp
     */
    private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 0f;
    /**
     * 默认 选择器 文字 右侧的内边距，单位dp
     */
    private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 0f;

    /**
     * 默认 选择器 文字 大小，单位sp
     */
    private static final float DEFAULT_ITEM_TEXT_SIZE_SP = 14f;
    /**
     * 默认 是否循环显示选项
     */
    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;

    /**
     * 文字普通颜色，默认白色
     */
    private int itemTextColorNormal = DEFAULT_ITEM_COLOR_NORMAL;

    /**
     * 文字选中颜色，默认宝石蓝
     */
    private int itemTextColorSelected = DEFAULT_ITEM_COLOR_SELECTED;

    /**
     * 文字不可用颜色，默认半透明浅灰
     */
    private int itemTextColorDisabled = DEFAULT_ITEM_COLOR_DISABLED;

    /**
     * 选择器里面的文字列表
     */
    private final ArrayList<ItemInfo> itemInfos = new ArrayList<>();
    /**
     * 是否循环显示选项
     */
    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;
    /**
     * 选择器选项之间最大的宽度
     */
    private float itemMaxWidth;

    /**
     * 所有选项总高
     */
    private float itemTotalHeight;
    /**
     * 选择器 文字 上边距
     */
    private float itemPaddingTop;
    /**
     * 选择器 文字 右边距
     */
    private float itemPaddingRight;
    /**
     * 选择器 文字 下边距
     */
    private float itemPaddingBottom;
    /**
     * 选择器 文字 左边距
     */
    private float itemPaddingLeft;

    /**
     * 当前View的内容位置 不包括 Padding
     */
    private final RectF contentRect = new RectF();

    /**
     * 内容 偏移X坐标
     */
    private float contentOffsetX;
    /**
     * 内容 偏移Y坐标
     */
    private float contentOffsetY;


    /**
     * 内容 偏移Y坐标最小值（容许滚动的上部最大距离）
     */
    private float contentMinOffsetY;
    /**
     * 内容 偏移Y坐标最大值（容许滚动的下部最大距离）
     */
    private float contentMaxOffsetY;

    /**
     * 当前的滚动状态
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * 系统常量，代表滚动摩擦系数
     * {@link ViewConfiguration#getScrollFriction()}
     */
    private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
    /**
     * 处理单向滚动和抛物线滑动的滚动类
     */
    private Scroller scroller;

    /**
     * 最小的用来抛物线滑动的初速度
     */
    private float minVelocityFling;
    /**
     * 最大的用来抛物线滑动的初速度
     */
    private float maxVelocityFling;

    /**
     * 速度跟踪
     */
    private VelocityTracker velocityTracker;

    /**
     * 当前被按下的手指指针ID
     */
    private int scrollPointerId;

    /**
     * 当前手指按下屏幕的Y坐标
     */
    private float scrollDownY;
    /**
     * 手指滑动距离多大时触发滚动实现，单位px
     * {@link ViewConfiguration#getScaledTouchSlop()}
     */
    private float scaledTouchSlop;
    /**
     * 画笔
     */
    private final TextPaint itemTextPaint;

    /**
     * 当前选择器是否可操作，这是与enabled不同的逻辑状态
     */
    private boolean operable;

    /**
     * 当前选择器选中的项的位置索引
     */
    private int selectedIndex;

    /**
     * Set true when a touch is released and false by setSelectedIndex(int). The float overload
     * passes the last value to the listener when a scroll settles.
     */
    private boolean fromUser;

    /**
     * 当前选择器选中改变监听
     */
    private OnSelectedChangedListener onSelectedChangedListener;

    /**
     * Every shorter constructor chains here. The paint is created before init because init
     * configures it, and attrs and the style arguments go only to the superclass.
     */
    public WorkModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        itemTextPaint = new TextPaint();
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
     * The padding fields are still zero when this runs from the constructor, so each check passes
     * and the dp defaults are converted to pixels. The left and right defaults are 0 dp and stay
     * zero.
     */
    private void init(Context context) {
        if (0 == itemPaddingTop) itemPaddingTop = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_TOP_DP);
        if (0 == itemPaddingRight) itemPaddingRight = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_RIGHT_DP);
        if (0 == itemPaddingBottom) itemPaddingBottom = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_BOTTOM_DP);
        if (0 == itemPaddingLeft) itemPaddingLeft = DimensUtil.dp2px(context, DEFAULT_ITEM_PADDING_LEFT_DP);
        itemTextPaint.setTypeface(FontUtil.getMiLantingGB());
        itemTextPaint.setTextSize(DimensUtil.sp2px(context,DEFAULT_ITEM_TEXT_SIZE_SP));
        itemTextPaint.setColor(itemTextColorNormal);
        itemTextPaint.setAntiAlias(true);
        // Centre alignment lets drawItem draw each text at x 0 after translating to the text's
        // centre.
        itemTextPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);

        // Fling thresholds and touch slop come from the device configuration in pixels, so touch
        // handling scales with screen density.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minVelocityFling = configuration.getScaledMinimumFlingVelocity();
        maxVelocityFling = configuration.getScaledMaximumFlingVelocity();
        scaledTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Leaves scrollState as it is. Callers that start a new motion set it next; otherwise a FLING
     * or ROLL state makes the next computeScroll see a finished Scroller and snap to the nearest
     * option.
     */
    private void stopScrolling() {
        if (scroller.isFinished()) return;
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);    // 结束当前滚动，Scroller被设计为只在自己调用computeScrollOffset方法时才更新滚动数据，这里即时停止
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * 初始化速度跟踪器
     */
    private void obtainVelocityTracker() {
        // One tracker serves a whole gesture; it is recycled when the gesture ends with up or
        // cancel, so the next down obtains a fresh one.
        if (null == velocityTracker) velocityTracker = VelocityTracker.obtain();
    }

    /**
     * 回收速度跟踪器
     */
    private void recycleVelocityTracker() {
        // Nulling the field after recycle lets obtainVelocityTracker create a new tracker for the
        // next gesture.
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 更新 内容 偏移X坐标
     */
    private void updateContentOffsetX() {
        // Centres the column of options horizontally: a content width of 300 and itemMaxWidth 40
        // give an offset of 130. An unmeasured view with width 0 gets 0.
        contentOffsetX = (0 >= contentRect.width()) ? 0 : (contentRect.width() - itemMaxWidth) / 2;
    }

    /**
     * 更新内容允许滚动的Y坐标的最大值&最小值
     */
    private void updateLimitOffsetY() {
        // 强行置为无限大，让外部进行限制
        contentMinOffsetY = -Integer.MAX_VALUE;
        contentMaxOffsetY = Integer.MAX_VALUE;
        // Wrapping, an empty list or an unmeasured height keep the limits open, so neither
        // setContentOffsetY nor fling clamps.
        if (wrapSelectorWheel || itemInfos.isEmpty() || 0 >= contentRect.height()) return;

        // The limits put the last option's centre, then the first option's centre, at the middle
        // of the content area. Heights 120, 100 and 140 (total 360) in a 400 px area give min =
        // 200 - (360 - 70) = -90 and max = 200 - 60 = 140; at offset 140 the first centre sits at
        // 60 + 140 = 200.
        ItemInfo firstItem = itemInfos.get(0);
        ItemInfo lastItem = itemInfos.get(itemInfos.size() - 1);
        float visibleHeight = contentRect.height();
        float tempMaxY = itemTotalHeight - lastItem.rect.height() / 2;
        float tempMinY = firstItem.rect.height() / 2;

        // 不管选项是否循环显示，Y坐标的表示范围始终为[0, itemTotalHeight]
        // 所以(0, 0)表示中间的选项在显示区域的最上方，
        //     (0, itemTotalHeight)表示中间的选项在显示区域的最下方
        contentMinOffsetY = visibleHeight / 2 - tempMaxY;
        contentMaxOffsetY = visibleHeight / 2 - tempMinY;
    }

    /**
     * 根据文字重新计算每个选项的区域，文字旋转后竖向排列，宽度取文字高度，高度取文字宽度
     */
    private void updateItemInfos() {
        // Each slot is as wide as the font's line height plus left and right padding, and as tall
        // as the measured text width plus top and bottom padding, because the text is drawn
        // rotated. Slots are stacked from y 0: with 30 px paddings, texts measuring 60 and 40 px
        // give slots 0–120 and 120–220 and an itemTotalHeight of 220.
        itemTotalHeight = itemMaxWidth = 0;
        Paint.FontMetrics fontMetrics = itemTextPaint.getFontMetrics();
        // fontMetrics.bottom - fontMetrics.top is the full line height, which becomes the slot
        // width after rotation.
        float originalWidth = itemPaddingLeft + 0 + fontMetrics.bottom - fontMetrics.top + itemPaddingRight;  // 未旋转时候的虚拟宽度
        float originalHeight = itemPaddingLeft + 0;
        float originalToX = originalWidth - itemPaddingRight;
        for (ItemInfo itemInfo : itemInfos) {
            float originalToY = itemTextPaint.measureText(itemInfo.text);
            float fromY = itemTotalHeight + itemPaddingTop;
            float toY = itemTotalHeight + itemPaddingTop + originalToY + itemPaddingBottom;

            float textFromY = fromY;
            float textToY = toY - itemPaddingBottom;;
            if (null == itemInfo.rect) itemInfo.rect = new RectF();
            if (null == itemInfo.textRect) itemInfo.textRect = new RectF();
            // rect spans the whole slot including paddings and is used for hit testing and
            // selection; textRect leaves the paddings out and is what drawItem centres the text
            // on.
            itemInfo.rect.set(0, fromY - itemPaddingTop, originalWidth, toY);
            itemInfo.textRect.set(originalHeight, textFromY, originalToX, textToY);
            // The baseline depends only on the font, so every option gets the same value; drawItem
            // subtracts half the line height from it.
            itemInfo.baseline = Math.abs(fontMetrics.top);
            // The slot width does not depend on the text, so itemMaxWidth equals that width for
            // any non-empty list and stays 0 for an empty one.
            itemMaxWidth = Math.max(itemMaxWidth, itemInfo.rect.width());
            itemTotalHeight += itemInfo.rect.height();

        }
        // Centring and limits depend on the new sizes, and requestLayout lets a wrap-content width
        // follow itemMaxWidth.
        updateContentOffsetX();
        updateLimitOffsetY();
        requestLayout();
    }

    /**
     * 更新显示区域的具体尺寸坐标
     */
    private void updateContentRect() {
        // contentRect is in view coordinates, inset by the view's padding. onDraw translates by
        // its left and top, so option positions are measured from the content's top-left.
        contentRect.set(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()
        );
        updateContentOffsetX();
        updateLimitOffsetY();
    }

    /**
     * 根据指定的Y坐标计算出需要滚动的距离
     *
     * @param y 显示区域内的Y坐标
     * @return 使该坐标所在选项居中所需滚动的距离
     */
    private int computeScrollDistance(float y) {
        // Finds the first option whose bottom, shifted by the current offset, lies below y, and
        // returns how far the offset must move to bring that option's centre to the content's
        // middle. In the non-wrapping case a y below every option picks the last one; an empty
        // list returns 0.
        float offsetY = 0;
        ItemInfo targetItem = null;

        if (wrapSelectorWheel) {
            // Reduces the offset to the range (-itemTotalHeight, 0] so the walk starts at or above
            // the content top. Java's % keeps the sign, hence the loop for positive remainders: a
            // total of 360 and an offset of 500 give 140, then -220.
            offsetY = contentOffsetY % itemTotalHeight;
            while (0 < offsetY) offsetY -= itemTotalHeight;
            // Cycles through the options, adding itemTotalHeight on each pass, until one reaches
            // past y. With heights 120, 100 and 140, an offset of -220 and y 200, the first pass
            // ends at bottoms -100, 0 and 140. Option 0 on the second pass, at offset 140, reaches
            // 260, and its centre is already at 200, so the distance is 0.
            for (int i = 0; !itemInfos.isEmpty(); i++) {
                if (i >= itemInfos.size()) {
                    i = 0;
                    offsetY += itemTotalHeight;
                }
                targetItem = itemInfos.get(i);
                if (y < offsetY + targetItem.rect.bottom) break;
            }
        } else {
            offsetY = contentOffsetY;
            for (int i = 0; i < itemInfos.size(); i++) {
                targetItem = itemInfos.get(i);
                if (y < offsetY + targetItem.rect.bottom) break;
            }
        }
        if (null == targetItem) return 0;

        // Rounded to whole pixels because Scroller works in ints.
        float itemCenterY = offsetY + targetItem.rect.centerY();
        return
                Math.round(contentRect.height() / 2 - itemCenterY);
    }

    /**
     * 滚动到指定选项
     *
     * @param index 选项的位置索引
     */
    private void scrollTo(int index, boolean isAnimate) {
        // An index outside the list is ignored. In wrap mode the offset is normalised as
        // computeScrollDistance does, so the y passed on lands inside the chosen option and that
        // option is the one centred.
        if (0 > index || index >= itemInfos.size()) return;
        float offsetY = contentOffsetY;
        if (wrapSelectorWheel) for (offsetY %= itemTotalHeight; 0 < offsetY; offsetY -= itemTotalHeight) ;
        ItemInfo itemInfo = itemInfos.get(index);
        scrollTo(offsetY + itemInfo.rect.centerY(), isAnimate);
    }

    /**
     * 滚动到指定Y坐标
     *
     * @param y 纵坐标
     */
    private void scrollTo(float y, boolean isAnimate) {
        scrollBy(computeScrollDistance(y), isAnimate);
    }

    /**
     * 滚动指定的距离
     *
     * @param distance 滚动距离
     */
    private void scrollBy(int distance, boolean isAnimate) {
        // Animated scrolls go through the Scroller and computeScroll, which commits the selection
        // when motion ends. The direct path only moves and clamps the offset and leaves
        // selectedIndex unchanged.
        stopScrolling();
        if (isAnimate) {
            // Scroller takes ints, so a fractional offset is truncated at the start of the
            // animation.
            scroller.startScroll(0, (int) contentOffsetY, 0, distance);
            setScrollState(SCROLL_STATE_ROLL);
        } else setContentOffsetY(contentOffsetY + distance);
    }

    /**
     * 测量View的宽度
     *
     * @param widthMeasureSpec View的宽度测量参数
     * @return 计算得到的View的宽度
     */
    private float measurWidth(int widthMeasureSpec) {
        // Without an exact width the view asks for one slot width plus padding, capped by the spec
        // size under AT_MOST; UNSPECIFIED keeps the uncapped value.
        float result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.EXACTLY == specMode) result = specSize;
        else {
            result = itemMaxWidth + getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.UNSPECIFIED == specMode) result = result;
            else result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 测量View的高度
     *
     * @param heightMeasureSpec View的高度测量参数
     * @return 计算得到的View的高度
     */
    private float measureHeight(int heightMeasureSpec) {
        // Both branches return the spec size, so the height always comes from the parent and never
        // from the options.
        float result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.EXACTLY == specMode) result = specSize;
        else {
            result = specSize;
        }

        return result;
    }

    /**
     * 判断指定的选项是否为在指定偏移量下的选中项
     *
     * @param itemInfo 选项数据
     * @param offsetY  指定的Y轴偏移量
     * @return true/当前的选中项
     */
    private boolean isSelected(ItemInfo itemInfo, float offsetY) {
        // The top is inclusive and the bottom exclusive, so at a boundary between two options the
        // lower one wins. This matches setSelectedIndex(float), which picks the first option whose
        // bottom lies below the middle.
        float itemTopY = offsetY + itemInfo.rect.top;
        float itemBottomY = offsetY + itemInfo.rect.bottom;
        float selectedAreaY = contentRect.height() / 2;
        return selectedAreaY >= itemTopY && selectedAreaY < itemBottomY;
    }

    /**
     * 绘制单个选项
     *
     * @param canvas  Canvas实例
     * @param item    选项数据
     * @param offsetY 偏移量
     */
    private void drawItem(Canvas canvas, ItemInfo item, float offsetY) {
        float itemCenterX = item.textRect.centerX();
        float itemCenterY = (offsetY + item.textRect.centerY());
        // Rotating by -90 makes the text read bottom to top. A baseline of |top| minus half the
        // line height places the glyph box from -h/2 to +h/2 around the rotated origin, centring
        // it across the slot: a top of -22 and a line height of 30 give a baseline of 7.
        float itemBaseLineY = item.baseline - item.textRect.width()/2;
        // The colour is chosen before the operable check, and a disabled view draws every option
        // in the disabled colour.
        if (isEnabled()) {
            final int itemTextColor = (isSelected(item, offsetY))
                    ? itemTextColorSelected : itemTextColorNormal;
            itemTextPaint.setColor(itemTextColor);
        } else itemTextPaint.setColor(itemTextColorDisabled);

        // 当前选择器不可操作时，只绘制选中项
        if (!operable && !isSelected(item, offsetY)) return;
        // save and restore keep this option's translate and rotate from affecting the next one.
        canvas.save();
        canvas.translate(itemCenterX,itemCenterY);

        canvas.rotate(-90);
        canvas.drawText(item.text, 0, itemBaseLineY, itemTextPaint);
        canvas.restore();
    }

    /**
     * 绘制选项
     *
     * @param canvas Canvas实例
     */
    private void drawItems(Canvas canvas) {
        // Walks the options from the top like computeScrollDistance. It skips those ending at or
        // above the content top and stops at the first that starts at or below the content bottom;
        // coordinates are relative to the content top because onDraw already translated the
        // canvas.
        float offsetY = 0;
        if (wrapSelectorWheel) {
            for (offsetY = contentOffsetY % itemTotalHeight;
                 0 < offsetY; offsetY -= itemTotalHeight) ;
            // In wrap mode the list repeats on each pass, so only the break ends the loop, once an
            // option starts past the bottom; as many copies are drawn as the area needs.
            for (int i = 0; !itemInfos.isEmpty(); i++) {
                if (i >= itemInfos.size()) {
                    i = 0;
                    offsetY += itemTotalHeight;
                }
                ItemInfo item = itemInfos.get(i);
                float itemY = offsetY + item.rect.top;
                if (offsetY + item.rect.bottom <= 0) continue;
                else if (itemY >= contentRect.height()) break;

                drawItem(canvas, item, offsetY);
            }
        } else {
            offsetY = contentOffsetY;
            for (int i = 0; i < itemInfos.size(); i++) {
                ItemInfo item = itemInfos.get(i);
                float itemY = offsetY + item.rect.top;
                if (offsetY + item.rect.bottom <= 0) continue;
                else if (itemY >= contentRect.height()) break;

                drawItem(canvas, item, offsetY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounding turns the float measurements into the whole-pixel sizes the framework requires.
        setMeasuredDimension(Math.round(measurWidth(widthMeasureSpec)), Math.round(measureHeight(heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new content size changes the centring and the limits, so they are recomputed before
        // snapping back to the selected option without animation.
        updateContentRect();
        scrollTo(selectedIndex, false);
    }

    /**
     * 每次UI绘制时，都会调用此方法
     *
     * @param canvas Canvas实例
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a positive content area and at least one option.
        if (0 >= contentRect.width() || 0 >= contentRect.height()) return;
        if (itemInfos.isEmpty()) return;
        // After this translate, list coordinates plus contentOffsetY map directly onto the canvas.
        canvas.translate(contentRect.left + contentOffsetX, contentRect.top);
        drawItems(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or not operable leaves the whole gesture to other views.
        if (!isEnabled() || !operable) return false;

        final int actionIndex = event.getActionIndex();
        final int actionMasked = event.getActionMasked();
        // Every event, down and up included, feeds the tracker, so the velocity at release covers
        // the whole gesture.
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            // A new finger takes over the scroll and stops any fling or roll. Resetting to IDLE
            // makes the touch-slop check apply again.
            case MotionEvent.ACTION_POINTER_DOWN: {
                stopScrolling();
                scrollPointerId = event.getPointerId(actionIndex);
                scrollDownY = event.getY(actionIndex);
                setScrollState(SCROLL_STATE_IDLE);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves from other fingers are ignored; only the tracked pointer scrolls the
                // content.
                final int index = event.findPointerIndex(scrollPointerId);
                if (index < 0) break;
                final float moveY = event.getY(index);
                float deltaY = moveY - scrollDownY;
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Nothing moves until the slop is crossed; then the slop is subtracted so the
                    // content does not jump. With an 8 px slop, a first move of 20 px down scrolls
                    // by 12 px.
                    if (Math.abs(deltaY) < scaledTouchSlop) break;
                    deltaY = (0 > deltaY ? -1 : 1) * (Math.abs(deltaY) - scaledTouchSlop);
                }
                // scrollDownY becomes the latest position, so each later move applies only its
                // increment; setContentOffsetY clamps the result to the limits.
                scrollDownY = moveY;
                setScrollState(SCROLL_STATE_DRAG);
                setContentOffsetY(contentOffsetY + deltaY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Marks the selection change that follows the release as user-driven.
                fromUser = true;
                // Velocity is in pixels per second for the tracked pointer. Its size is capped at
                // the system maximum with its sign kept.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity(scrollPointerId);
                recycleVelocityTracker();
                velocityY = Math.min(Math.abs(velocityY), maxVelocityFling) * (0 > velocityY ? -1 : 1);
                // Only a speed above the system minimum flings. Otherwise a drag or cancel snaps
                // by centring the option under the content's middle, while a tap centres the
                // option under the touch point, measured from the content top.
                if (Math.abs(velocityY) > minVelocityFling) {
                    // Twenty times the default friction makes the fling stop sooner. Its y range
                    // is the scroll limits, which are open when wrapping.
                    scroller.setFriction(20 * SCROLL_FRICTION);
                    scroller.fling(0, (int) contentOffsetY, 0, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, (int) contentMinOffsetY, (int) contentMaxOffsetY);
                    setScrollState(SCROLL_STATE_FLING);
                } else scrollTo(SCROLL_STATE_DRAG == scrollState || MotionEvent.ACTION_CANCEL == actionMasked ? contentRect.height() / 2 : event.getY() - contentRect.top, true);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (event.getPointerId(actionIndex) != scrollPointerId) break;
                // When the tracked finger lifts, tracking moves to index 1 if the lifted finger
                // was at index 0, otherwise to index 0. Resetting scrollDownY keeps the content
                // from jumping to the new finger's position.
                final int newPointerIndex = (0 == actionIndex) ? 1 : 0;
                scrollPointerId = event.getPointerId(newPointerIndex);
                scrollDownY = event.getY(newPointerIndex);
                break;
            }
            default:
                break;
        }
        if (MotionEvent.ACTION_UP == actionMasked) performClick();
        return true;
    }

    /**
     * 计算滚动，当调用invalidate或者postInvalidate时，会自动调用此方法。根据Scroller返回的数据改变View的显示状态
     */
    @Override
    public void computeScroll() {
        // Runs only while a fling or roll is active. Each frame copies the Scroller's position
        // into the offset, whose invalidate brings the next call. Once the Scroller is done, a
        // nonzero distance to centre the nearest option starts a roll; only a zero distance
        // returns the state to IDLE and commits the selection, so a fling ends centred on an
        // option before the listener hears of it.
        if (SCROLL_STATE_FLING != scrollState && SCROLL_STATE_ROLL != scrollState) return;
        if (scroller.computeScrollOffset()) { // 返回false时，滚动结束；返回true时，滚动未结束。并且，当调用invalidate或者postInvalidate时，会再次触发computeScroll方法
            setContentOffsetY(scroller.getCurrY());
        } else {
            int distance = computeScrollDistance(contentRect.height() / 2);
            if (0 != distance) scrollBy(distance, true);
            else {
                setScrollState(SCROLL_STATE_IDLE);
                setSelectedIndex(contentRect.height() / 2);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A redraw is needed because drawItem reads isEnabled to pick the disabled colour.
        invalidate();
    }

    /**
     * operable starts false, so until this is called with true the view ignores touches and draws
     * only the selected option.
     */
    public void setOperable(boolean operable) {
        this.operable = operable;
        invalidate();
    }

    /**
     * Only FLING and ROLL let computeScroll drive the offset.
     */
    private void setScrollState(@ScrollState int scrollState) {
        this.scrollState = scrollState;
        invalidate();  // 更新View
    }

    /**
     * 设置内容的Y坐标，滑动的时候调用
     *
     * @param contentOffsetY 内容偏移Y坐标，会被限制在允许的范围内
     */
    private void setContentOffsetY(float contentOffsetY) {
        // With wrapping the limits are ±Integer.MAX_VALUE, so in practice nothing is clamped.
        if (contentOffsetY > contentMaxOffsetY) contentOffsetY = contentMaxOffsetY;
        if (contentOffsetY < contentMinOffsetY) contentOffsetY = contentMinOffsetY;

        this.contentOffsetY = contentOffsetY;
        invalidate();  // 更新View
    }

    /**
     * Runs the same walk as computeScrollDistance but records the index. An empty list gives -1,
     * and a y below every option in the non-wrapping case gives the last index. The listener hears
     * only of a real change.
     */
    private void setSelectedIndex(float y) {
        float offsetY = 0;
        int index = -1;

        if (wrapSelectorWheel) {
            offsetY = contentOffsetY % itemTotalHeight;
            while (0 < offsetY) offsetY -= itemTotalHeight;
            for (int i = 0; !itemInfos.isEmpty(); i++) {
                if (i >= itemInfos.size()) {
                    i = 0;
                    offsetY += itemTotalHeight;
                }
                index = i;
                if (y < offsetY + itemInfos.get(i).rect.bottom) break;
            }
        } else {
            offsetY = contentOffsetY;
            for (int i = 0; i < itemInfos.size(); i++) {
                index = i;
                if (y < offsetY + itemInfos.get(i).rect.bottom) break;
            }
        }
        if (selectedIndex == index) return;

        selectedIndex = index;
        if (null != onSelectedChangedListener)
            onSelectedChangedListener.onChanged(this, selectedIndex, fromUser);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The listener hears the new index at once, with fromUser false, before the animated roll
     * starts. When the roll settles, the float overload normally finds the same index and does not
     * notify again.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) return;
        this.selectedIndex = selectedIndex;
        fromUser = false;
        if (null != onSelectedChangedListener)
            onSelectedChangedListener.onChanged(this, selectedIndex, false);
        scrollTo(selectedIndex, true);
    }

    /**
     * 设置显示的选项文字列表
     *
     * @param itemTexts 列表数组
     */
    public void setItemTexts(String[] itemTexts) {
        // Rebuilds the options from the array in order, duplicates included; a null array throws
        // from the loop. Neither selectedIndex nor contentOffsetY is reset here.
        stopScrolling();
        itemInfos.clear();
        for (String item : itemTexts) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.text = item;
            itemInfos.add(itemInfo);
        }
        updateItemInfos();
    }

    /**
     * 设置选项文字的字体
     *
     * @param typeface Typeface
     */
    public void setTypeface(Typeface typeface) {
        // New text metrics change every slot size, so any running scroll is stopped and the layout
        // rebuilt.
        stopScrolling();
        itemTextPaint.setTypeface(typeface);
        updateItemInfos();
    }

    /**
     * 设置选项文字大小，单位px
     *
     * @param itemTextSize 文字大小
     */
    public void setItemTextSize(float itemTextSize) {
        // The size is in pixels, unlike the sp default set in init.
        stopScrolling();
        itemTextPaint.setTextSize(itemTextSize);
        updateItemInfos();
    }

    /**
     * 设置选项文字颜色
     *
     * @param itemTextColor 文字颜色
     * @param itemState     选项状态 ITEM_STATE_*
     */
    public void setItemTextColor(int itemTextColor, @ItemState int itemState) {
        // Each state overwrites its own colour and those of the states after it, so one NORMAL
        // call sets all three. To give them different colours, set NORMAL first, then SELECTED,
        // then DISABLED.
        switch (itemState) {
            case ITEM_STATE_NORMAL:
                itemTextColorNormal = itemTextColor;
                itemTextColorSelected = itemTextColor;
                itemTextColorDisabled = itemTextColor;
                break;
            case ITEM_STATE_SELECTED:
                itemTextColorSelected = itemTextColor;
                itemTextColorDisabled = itemTextColor;
                break;
            case ITEM_STATE_DISABLED:
                itemTextColorDisabled = itemTextColor;
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * 判断是否是循环滚动的
     *
     * @return true/循环
     */
    public boolean isWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        if (this.wrapSelectorWheel == wrapSelectorWheel) return;
        this.wrapSelectorWheel = wrapSelectorWheel;
        // Scroll limits depend on the wrap mode, so they are recomputed here as well.
        updateLimitOffsetY();
        // Jumps without animation so the selected option is centred under the new mode's offset
        // rules.
        scrollTo(selectedIndex, false);
        invalidate();
    }

    /**
     * Only one listener is kept: a new one replaces the previous, and null stops notifications.
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }

    /**
     * Marks parameters that take the ITEM_STATE_* values; with source retention it is dropped at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {
    }

    /**
     * setItemTextColor handles only these three values; any other value changes no colour but
     * still triggers a redraw.
     */
    public static final int ITEM_STATE_NORMAL = 1;
    public static final int ITEM_STATE_SELECTED = 2;
    public static final int ITEM_STATE_DISABLED = 3;

    /**
     * 当前的滚动状态 枚举值 SCROLL_STATE_*
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {
    }

    /**
     * fromUser is true after a touch release and false for changes made through
     * setSelectedIndex(int).
     */
    public interface OnSelectedChangedListener {
        void onChanged(WorkModeView picker, int selectedIndex, boolean fromUser);
    }

    /**
     * Per-option layout in list coordinates, filled by updateItemInfos: rect is the padded slot,
     * textRect is the area the rotated text is centred on, and baseline is the drawing offset
     * taken from the font's top.
     */
    private class ItemInfo {
        private String text;
        private RectF rect;
        private RectF textRect;
        private float baseline;
    }
}
