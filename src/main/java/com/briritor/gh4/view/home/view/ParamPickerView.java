/*
 * Draws one horizontal row of text items that the user can drag, fling or tap, and keeps the
 * chosen item centred while reporting selection changes to a listener. Item texts, paddings and
 * paint settings feed updateItemInfos, which lays every item out left to right in content
 * coordinates and derives the total width, the shared height and the horizontal offset limits. One
 * value, contentOffsetX, shifts all items for drawing and hit-testing, and it is only assigned
 * inside setContentOffsetX, which clamps it. Dragging changes the offset directly, while the
 * Scroller drives it through computeScroll during flings and animated rolls.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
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

import com.briritor.common.utils.DimensUtil;
import com.briritor.support.utils.FontUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamPickerView extends View {

  private static final Logger LOG = LoggerFactory.getLogger(ParamPickerView.class);

  /**
   * Selects which colour setItemTextColor replaces; any other value changes no colour.
   */
  public static final int ITEM_STATE_NORMAL = 1;
  public static final int ITEM_STATE_SELECTED = 2;
  public static final int ITEM_STATE_DISABLED = 3;
  @Retention(RetentionPolicy.SOURCE)
  public @interface ItemState { }

  private static final int DEFAULT_ITEM_COLOR_NORMAL = Color.WHITE;
  private static final int DEFAULT_ITEM_COLOR_SELECTED = 0xFF0076FF;
  private static final int DEFAULT_ITEM_COLOR_DISABLED = 0x7FDDDDDD;

  /**
   * Defaults in dp, turned into pixels by init only for padding fields that are still zero.
   */
  private static final float DEFAULT_ITEM_PADDING_LEFT_DP = 10.33f;
  private static final float DEFAULT_ITEM_PADDING_TOP_DP = 0;
  private static final float DEFAULT_ITEM_PADDING_RIGHT_DP = 10.33f;
  private static final float DEFAULT_ITEM_PADDING_BOTTOM_DP = 0;
  private static final float DEFAULT_ITEM_TEXT_SIZE_SP = 11.67f;

  /**
   * computeScroll advances the Scroller only in FLING and ROLL, and a state still IDLE at
   * ACTION_UP marks the gesture as a tap.
   */
  private static final int SCROLL_STATE_IDLE = 0; // 正常状态
  private static final int SCROLL_STATE_DRAG = 1; // 拖拽中
  private static final int SCROLL_STATE_FLING = 2; // 惯性滚动中
  private static final int SCROLL_STATE_ROLL = 3; // 自动滚动中
  @Retention(RetentionPolicy.SOURCE)
  public @interface ScrollState { }

  // 各状态下的文字颜色
  private int itemTextColorNormal = DEFAULT_ITEM_COLOR_NORMAL;
  private int itemTextColorSelected = DEFAULT_ITEM_COLOR_SELECTED;
  private int itemTextColorDisabled = DEFAULT_ITEM_COLOR_DISABLED;

  private float itemPaddingTop;
  private float itemPaddingRight;
  private float itemPaddingBottom;
  private float itemPaddingLeft;

  /**
   * List order is display order; each item's rects are in content coordinates, with the first item
   * starting at x 0.
   */
  private final ArrayList<ItemInfo> itemInfos = new ArrayList<>();
  /**
   * View bounds minus view padding; onDraw translates the canvas to its top-left, so drawing and
   * taps use coordinates relative to it.
   */
  private final RectF contentRect = new RectF();
  private final TextPaint itemTextPaint;

  private int scrollState = SCROLL_STATE_IDLE;
  private Scroller scroller;
  private VelocityTracker velocityTracker;
  private OnSelectedChangedListener onSelectedChangedListener;

  /**
   * Sum of all item widths, and the single item height used by measureHeight and for vertical
   * centring.
   */
  private float itemTotalWidth;
  private float itemMaxHeight;

  /**
   * Stays -1 until an item is selected; scrollTo ignores an index outside the list.
   */
  private int selectedIndex = -1;
  /**
   * Added to every item's content x; kept between contentMinOffsetX and contentMaxOffsetX.
   */
  private float contentOffsetX;
  private float contentOffsetY;

  private final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

  /**
   * scrollDownX is rewritten on each drag move, so each move applies only the distance since the
   * previous one.
   */
  private int scrollPointerId;
  private float scrollDownX;

  private float minVelocityFling;
  private float maxVelocityFling;

  /**
   * Max is 0, which puts the first item at the left edge; min lets the last item reach the right
   * edge, e.g. width 300 and total 500 give -200, while a total of 200 gives 0 and no scrolling.
   */
  private float contentMinOffsetX;
  private float contentMaxOffsetX;

  private float scaledTouchSlop;

  public ParamPickerView(Context context) {
    this(context, null);
  }
  public ParamPickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  public ParamPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }
  public ParamPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    itemTextPaint = new TextPaint();

    init(context);
  }

  // 初始化一些基础设置
  private void init(Context context) {
    // The fields are still zero when the constructor calls this, so every padding gets its default
    // here.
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

    // 文字画笔
    itemTextPaint.setTypeface(FontUtil.getMiLantingGB());
    // Size is converted from sp to pixels; centre alignment makes drawText's x the text centre,
    // which drawItem relies on.
    itemTextPaint.setTextSize(DimensUtil.sp2px(context, DEFAULT_ITEM_TEXT_SIZE_SP));
    itemTextPaint.setColor(itemTextColorNormal);
    itemTextPaint.setAntiAlias(true);
    itemTextPaint.setTextAlign(Paint.Align.CENTER);

    // 滚动器
    scroller = new Scroller(context);

    final ViewConfiguration conf = ViewConfiguration.get(context);
    // Velocities in pixels per second, used at ACTION_UP to decide and cap a fling; the slop is
    // the travel a drag needs before it starts.
    minVelocityFling = conf.getScaledMinimumFlingVelocity();
    maxVelocityFling = conf.getScaledMaximumFlingVelocity();

    scaledTouchSlop = conf.getScaledTouchSlop();
  }

  // 停止滚动
  private void stopScrolling() {
    // A zero-length startScroll at the current x makes the final position equal the current one,
    // so abortAnimation freezes the content where it is instead of jumping to the old target.
    // scrollState is not changed here; computeScroll returns it to IDLE once the Scroller reports
    // it is finished.
    if (scroller.isFinished()) {
      return;
    }

    scroller.startScroll(scroller.getCurrX(), 0, 0, 0);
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

  private void updateContentOffsetY() {
    // Centres the item row vertically, e.g. content height 60 and item height 40 give 10.
    contentOffsetY = contentRect.height() <= 0 ? 0 : (contentRect.height() - itemMaxHeight) / 2;
  }

  private void updateLimitOffsetX() {
    // With no items or no width the limits are left unbounded, so setContentOffsetX stores any
    // value.
    contentMinOffsetX = Integer.MIN_VALUE;
    contentMaxOffsetX = Integer.MAX_VALUE;

    if (itemInfos.isEmpty() || 0 >= contentRect.width()) {
      return;
    }

    contentMinOffsetX = contentRect.width() - itemTotalWidth;
    if (contentMinOffsetX > 0) {
      contentMinOffsetX = 0;
    }
    contentMaxOffsetX = 0;
  }

  private void updateItemInfos() {
    // Items are placed edge to edge, each as wide as left padding plus text width plus right
    // padding.
    itemTotalWidth = itemMaxHeight = 0;

    // 各项高度相同，先统一计算纵向尺寸
    final Paint.FontMetrics fontMetrics = itemTextPaint.getFontMetrics();
    // Every item shares this height, so it is computed once outside the loop.
    final float textHeight = fontMetrics.bottom - fontMetrics.top;
    final float itemHeight = itemPaddingTop + 0 + textHeight + itemPaddingBottom;
    final float textTop = itemPaddingTop + 0;
    final float textBottom = itemHeight - itemPaddingBottom;

    for (ItemInfo itemInfo : itemInfos) {
      final float textWidth = itemTextPaint.measureText(itemInfo.text);
      final float itemWidth = itemPaddingLeft + textWidth + itemPaddingRight;

      final float itemLeft = itemTotalWidth;
      final float itemRight = itemLeft + itemWidth;
      final float textLeft = itemLeft + itemPaddingLeft;
      final float textRight = itemRight - itemPaddingRight;
      if (null == itemInfo.rect) {
        itemInfo.rect = new RectF();
      }
      if (null == itemInfo.textRect) {
        itemInfo.textRect = new RectF();
      }
      itemInfo.rect.set(itemLeft, 0, itemRight, itemHeight);
      itemInfo.textRect.set(textLeft, textTop, textRight, textBottom);
      // Distance from the top of the text box down to the baseline, used by drawItem.
      itemInfo.baseline = Math.abs(fontMetrics.top);

      itemMaxHeight = Math.max(itemMaxHeight, itemInfo.rect.height());
      itemTotalWidth += itemInfo.rect.width();
    }

    updateContentOffsetY();
    updateLimitOffsetX();
    // Re-clamps the current offset to the new limits; requestLayout is needed because
    // itemMaxHeight feeds the measured height.
    setContentOffsetX(contentOffsetX);

    requestLayout();
  }

  private void updateContentRect() {
    contentRect.set(
        getPaddingLeft(),
        getPaddingTop(),
        getWidth() - getPaddingRight(),
        getHeight() - getPaddingBottom()
    );

    updateContentOffsetY();
    updateLimitOffsetX();
  }

  /**
   * Finds the first item whose on-screen right edge lies past offsetX, falling back to the last
   * item, and returns how far to move so that item's centre lands mid-content, e.g. width 300 and
   * centre at 250 give -100. The result is not clamped here; clamping happens when the offset is
   * applied.
   */
  private int computeScrollDistance(float offsetX) {
    int displacement = 0;

    final float itemOffsetX = contentOffsetX;
    ItemInfo targetItem = null;
    for (int i = 0; i < itemInfos.size(); ++i) {
      targetItem = itemInfos.get(i);
      if (offsetX < (targetItem.rect.right + itemOffsetX)) {
        break;
      }
    }

    if (null != targetItem) {
      final float itemCenterX = targetItem.rect.centerX() + itemOffsetX;
      displacement = Math.round(contentRect.width() / 2f - itemCenterX);
    }

    return displacement;
  }

  /**
   * Passes the item's on-screen centre, so computeScrollDistance picks that same item.
   */
  private void scrollTo(int index, boolean animate) {
    if (index < 0 || index >= itemInfos.size()) {
      invalidate();
      return;
    }

    final ItemInfo itemInfo = itemInfos.get(index);
    scrollTo(itemInfo.rect.centerX() + contentOffsetX, animate);
  }

  private void scrollTo(float offsetX, boolean animate) {
    scrollBy(computeScrollDistance(offsetX), animate);
  }

  /**
   * Without animation the offset jumps at once; with it, the Scroller starts from the truncated
   * current offset and the ROLL state lets computeScroll advance it.
   */
  private void scrollBy(int distance, boolean animate) {
    stopScrolling();

    if (!animate) {
      setContentOffsetX(contentOffsetX + distance);
      return;
    }

    scroller.startScroll((int) contentOffsetX, 0, distance, 0);
    setScrollState(SCROLL_STATE_ROLL);
  }

  /**
   * Takes the spec size in every mode.
   */
  private float measurWidth(int widthMeasureSpec) {
    return MeasureSpec.getSize(widthMeasureSpec);
  }

  /**
   * Outside EXACTLY the height is padding plus item height, e.g. 4 + 40 + 4 = 48, capped under
   * AT_MOST, so a limit of 30 gives 30.
   */
  private float measureHeight(int heightMeasureSpec) {
    final int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
    final int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

    if (MeasureSpec.EXACTLY == heightMeasureMode) {
      return heightMeasureSize;
    }

    final float expectHeight = getPaddingTop() + itemMaxHeight + getPaddingBottom();
    if (MeasureSpec.UNSPECIFIED == heightMeasureMode) {
      return expectHeight;
    }

    return Math.min(expectHeight, heightMeasureSize);
  }

  private void drawItem(Canvas canvas, ItemInfo itemInfo, float itemOffsetX, boolean selected) {
    final float itemCenterX = itemInfo.textRect.centerX() + itemOffsetX;
    final float itemCenterY = itemInfo.textRect.centerY();
    // The canvas origin is moved to the text box centre, so the baseline sits at |top| minus half
    // the text height, e.g. top -30 and height 38 give 11 below the centre.
    final float baseline = itemInfo.baseline - itemInfo.textRect.height() / 2f;

    // Chosen on each draw; a disabled view uses the disabled colour even for the selected item.
    if (isEnabled()) {
      itemTextPaint.setColor(selected ? itemTextColorSelected : itemTextColorNormal);
    } else {
      itemTextPaint.setColor(itemTextColorDisabled);
    }

    canvas.save();
    canvas.translate(itemCenterX, itemCenterY);
    canvas.drawText(itemInfo.text, 0, baseline, itemTextPaint);
    canvas.restore();
  }

  /**
   * Items are ordered by x, so those wholly left of the content are skipped and the loop stops at
   * the first that starts past the right edge.
   */
  private void drawItems(Canvas canvas) {
    float itemOffsetX = contentOffsetX;
    for (int i = 0; i < itemInfos.size(); ++i) {
      ItemInfo itemInfo = itemInfos.get(i);
      float itemLeft = itemInfo.rect.left + itemOffsetX;
      if (itemInfo.rect.right + itemOffsetX <= 0) {
        continue;
      } else if (itemLeft >= contentRect.width()) {
        break;
      }

      drawItem(canvas, itemInfo, itemOffsetX, selectedIndex == i);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(
        Math.round(measurWidth(widthMeasureSpec)),
        Math.round(measureHeight(heightMeasureSpec)));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    updateContentRect();
    // Re-centres the current selection without animation once the content size is known.
    scrollTo(selectedIndex, false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (0 >= contentRect.width() || 0 >= contentRect.height() || itemInfos.isEmpty()) {
      return;
    }

    canvas.translate(contentRect.left, contentRect.top + contentOffsetY);

    drawItems(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false leaves events unconsumed while disabled.
    if (!isEnabled()) {
      return false;
    }

    final int pointerIndex = ev.getActionIndex();
    final int action = ev.getActionMasked();
    // The tracker is created lazily for each gesture and recycled at up or cancel.
    obtainVelocityTracker();
    velocityTracker.addMovement(ev);

    switch (action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        // Each new finger stops a running scroll, becomes the tracked pointer and resets the
        // state, so it must pass the slop again.
        stopScrolling();
        scrollPointerId = ev.getPointerId(pointerIndex);
        scrollDownX = ev.getX(pointerIndex);
        setScrollState(SCROLL_STATE_IDLE);
        break;

      case MotionEvent.ACTION_MOVE:
        // The tracked pointer may no longer be in this event.
        final int index = ev.findPointerIndex(scrollPointerId);
        if (index < 0) {
          break;
        }

        float x = ev.getX(index);
        float diffX = x - scrollDownX;
        if (SCROLL_STATE_IDLE == scrollState) {
          if (Math.abs(diffX) < scaledTouchSlop) {
            break;
          }
          // The slop is subtracted on the first move past it so the content does not jump, e.g.
          // slop 8 and a 20 pixel move shift it 12.
          diffX = (diffX < 0 ? -1 : 1) * (Math.abs(diffX) - scaledTouchSlop);
        }
        scrollDownX = x;
        setScrollState(SCROLL_STATE_DRAG);
        setContentOffsetX(contentOffsetX + diffX);
        break;

      case MotionEvent.ACTION_POINTER_UP: {
        if (ev.getPointerId(pointerIndex) != scrollPointerId) {
          break;
        }
        // 选择新的触控点
        final int newPointerIndex = 0 == pointerIndex ? 1 : 0;
        scrollPointerId = ev.getPointerId(newPointerIndex);
        scrollDownX = ev.getX(newPointerIndex);
        break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Units of 1000 give pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        final float xVelocity = velocityTracker.getXVelocity(scrollPointerId);
        recycleVelocityTracker();

        // Caps the speed at the maximum while keeping its sign.
        final float fixedXVelocity = Math.min(Math.abs(xVelocity), maxVelocityFling)
            * (xVelocity < 0 ? -1 : 1);

        // The fling is bounded by the offset limits, so it stops at either end of the row.
        if (Math.abs(fixedXVelocity) > minVelocityFling) {
          scroller.setFriction(SCROLL_FRICTION);
          scroller.fling((int) contentOffsetX, 0, (int) fixedXVelocity, 0,
              (int) contentMinOffsetX, (int) contentMaxOffsetX,
              Integer.MIN_VALUE, Integer.MAX_VALUE);
          setScrollState(SCROLL_STATE_FLING);
          break;
        }

        // A state still IDLE means the slop was never exceeded, so an up counts as a tap and a
        // cancel does not. The x is converted to content coordinates.
        if (SCROLL_STATE_IDLE == scrollState && MotionEvent.ACTION_UP == action) {
          setSelectedIndex(ev.getX() - contentRect.left);
        } else {
          setScrollState(SCROLL_STATE_IDLE);
        }
        break;
    }

    // Called on every up, including after drags and flings.
    if (MotionEvent.ACTION_UP == action) {
      performClick();
    }

    // Consumes the whole gesture while enabled.
    return true;
  }

  @Override
  public void computeScroll() {
    // 惯性滚动或自动滚动时持续更新偏移
    if (SCROLL_STATE_FLING == scrollState || SCROLL_STATE_ROLL == scrollState) {
      // setContentOffsetX invalidates, which leads to another computeScroll, so this loop runs
      // until the Scroller finishes.
      if (scroller.computeScrollOffset()) {
        setContentOffsetX(scroller.getCurrX());
      } else {
        setScrollState(SCROLL_STATE_IDLE);
      }
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    invalidate();
  }

  private void setScrollState(@ScrollState int state) {
    scrollState = state;
    invalidate();
  }

  private void setContentOffsetX(float offsetX) {
    // Max is checked before min; with unbounded limits the value passes unchanged.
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
   * Taps on an item choose it and taps beyond every item choose the last; with an empty list the
   * result is -1.
   */
  private void setSelectedIndex(float offsetX) {
    // 点击位置超出所有项时选中最后一项
    int selectedIndex = itemInfos.size() - 1;
    float itemOffsetX = contentOffsetX;
    for (int i = 0; i < itemInfos.size(); ++i) {
      if (offsetX < (itemInfos.get(i).rect.right + itemOffsetX)) {
        selectedIndex = i;
        break;
      }
    }

    setSelectedIndex(selectedIndex, true);
  }

  private void setSelectedIndex(int selectedIndex, boolean fromUser) {
    // Repeating the current index fires no callback and starts no scroll.
    if (this.selectedIndex == selectedIndex) {
      return;
    }
    this.selectedIndex = selectedIndex;
    // The listener is told before the roll starts; fromUser is true for taps and false from the
    // public setter.
    if (null != onSelectedChangedListener) {
      onSelectedChangedListener.onChanged(this, selectedIndex, fromUser);
    }

    scrollTo(selectedIndex, true);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex) {
    setSelectedIndex(selectedIndex, false);
  }

  public String getItemText(int index) {
    if (index < 0 || index >= itemInfos.size()) {
      // Returns null for an index outside the list.
      return null;
    }

    ItemInfo itemInfo = itemInfos.get(index);
    return itemInfo.text;
  }
  /**
   * Replaces every item and lays them out again; selectedIndex is left as it was.
   */
  public void setItemTexts(String[] itemTexts) {
    stopScrolling();
    itemInfos.clear();

    for (String text : itemTexts) {
      ItemInfo itemInfo = new ItemInfo();
      itemInfo.text = text;

      itemInfos.add(itemInfo);
    }

    updateItemInfos();
  }

  /**
   * Paint sizes are in pixels, unlike the sp default set in init.
   */
  public void setItemTextSize(float textSize) {
    stopScrolling();
    itemTextPaint.setTextSize(textSize);
    updateItemInfos();
  }

  public void setItemTextTypeface(Typeface typeface) {
    stopScrolling();
    itemTextPaint.setTypeface(typeface);
    updateItemInfos();
  }

  public void setItemTextColor(int textColor, @ItemState int itemState) {
    switch (itemState) {
      case ITEM_STATE_NORMAL: itemTextColorNormal = textColor; break;
      case ITEM_STATE_SELECTED: itemTextColorSelected = textColor; break;
      case ITEM_STATE_DISABLED: itemTextColorDisabled = textColor; break;
    }

    // Colours only affect drawing, so no relayout is needed.
    invalidate();
  }

  public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
    this.onSelectedChangedListener = listener;
  }

  /**
   * Values are in pixels; a zero set here stays zero because init runs only once.
   */
  public void setItemPaddingTop(float itemPaddingTop) {
    stopScrolling();
    this.itemPaddingTop = itemPaddingTop;
    updateItemInfos();
  }

  public void setItemPaddingRight(float itemPaddingRight) {
    stopScrolling();
    this.itemPaddingRight = itemPaddingRight;
    updateItemInfos();
  }

  public void setItemPaddingLeft(float itemPaddingLeft) {
    stopScrolling();
    this.itemPaddingLeft = itemPaddingLeft;
    updateItemInfos();
  }

  public void setItemPaddingBottom(float itemPaddingBottom) {
    stopScrolling();
    this.itemPaddingBottom = itemPaddingBottom;
    updateItemInfos();
  }

  public void setItemPadding(
      float itemPaddingTop, float itemPaddingRight,
      float itemPaddingBottom, float itemPaddingLeft) {
    stopScrolling();
    this.itemPaddingTop = itemPaddingTop;
    this.itemPaddingRight = itemPaddingRight;
    this.itemPaddingBottom = itemPaddingBottom;
    this.itemPaddingLeft = itemPaddingLeft;
    updateItemInfos();
  }

  /**
   * rect spans the whole padded item, and textRect is the part inside the item's padding.
   */
  private class ItemInfo {
    private float baseline;
    private RectF textRect;
    private String text;

    private RectF rect;
  }

  /**
   * Receives the new index and whether a tap caused the change.
   */
  public interface OnSelectedChangedListener {
    void onChanged(ParamPickerView picker, int selectedIndex, boolean fromUser);
  }
}
