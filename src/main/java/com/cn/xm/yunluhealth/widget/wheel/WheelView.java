/*
 * The state is currentItem plus scrollOffset, a pixel shift smaller than one item. scrollItems
 * adds finger or animation movement to the offset and turns each whole item of it into a change of
 * currentItem, clamped at the ends unless the wheel is cyclic. On release a Scroller animates the
 * leftover offset to 0 or to one full item, and settleStep feeds its positions through scrollItems
 * until finishScrolling clears the offset. Change listeners hear each change as it happens; scroll
 * listeners hear start on the first move and stop when the wheel settles.
 */
package com.cn.xm.yunluhealth.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle with its label beside it, the
 * neighbours above and below. Dragging scrolls it item by item; on release it settles on the
 * nearest item.
 */
public class WheelView extends View {
    /**
     * Rows in the measured height; drawing covers one more row above and below, so rows sliding in
     * are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 200;
    private static final int OTHER_TEXT_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /** Text size in pixels and colour of the current item; read when drawing. */
    public int textSize = 24;
    public int textColor = 0xFF000000;

    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    private int currentItem;
    /** How far the items are drawn below their resting place, less than one item either way. */
    private float scrollOffset;
    private float lastTouchY;
    /**
     * True from the first move of a drag until its settle ends, so the start and stop callbacks
     * each fire once per drag.
     */
    private boolean scrolling;
    /**
     * The Scroller Y already applied, so each settle step passes on only the change since the last
     * step.
     */
    private int lastSettleY;
    private final Scroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * One frame of settling: reads the Scroller's position, applies the change since the last
     * frame, and posts itself again every 16 ms until the Scroller finishes.
     */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            scrollItems(y - lastSettleY);
            lastSettleY = y;
            if (scroller.isFinished()) {
                finishScrolling();
            } else {
                postDelayed(this, 16);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        if (currentItem >= count) {
            // Keeps the selection in range when the new adapter is shorter: 3 items with current
            // item 7 gives 2, and an empty adapter gives 0.
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item; out of range it wraps round on a cyclic wheel and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // A wrap that stays positive for negative input: -1 with 12 items gives ((-1 % 12) +
            // 12) % 12 = 11.
            index = ((index % count) + count) % count;
        }
        scrollOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return textSize * 2;
    }

    private void changeItem(int index) {
        // Listeners hear only real changes, never a set to the same index.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /** Moves the items down by delta pixels (up when negative), passing whole items on to the current one. */
    private void scrollItems(float delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        scrollOffset += delta;
        // Whole items in the offset, truncated toward zero: an offset of 100 with an item height
        // of 48 gives 2 steps and leaves 4; a positive, downward shift moves to an earlier index.
        int steps = (int) (scrollOffset / itemHeight);
        int index = currentItem - steps;
        scrollOffset -= steps * itemHeight;
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index <= 0 && (index < 0 || scrollOffset > 0)) {
            index = 0;
            scrollOffset = 0;
        } else if (index >= count - 1 && (index > count - 1 || scrollOffset < 0)) {
            index = count - 1;
            scrollOffset = 0;
        }
        changeItem(index);
        invalidate();
    }

    private void finishScrolling() {
        // The settle ends on a whole item, so any offset still left is only the fraction dropped
        // when its start was taken as an int.
        scrollOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollStop(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running settle, so the finger takes over from where the
                // items are now.
                removeCallbacks(settleStep);
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a parent list or pager from taking the vertical drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollStart(this);
                    }
                }
                scrollItems(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int itemHeight = itemHeight();
                int target = 0;
                // Settles to the nearer item: with an item height of 48, an offset of 30 animates
                // on to 48, which is one item earlier, and an offset of 20 animates back to 0.
                if (scrollOffset > itemHeight / 2) {
                    target = itemHeight;
                } else if (scrollOffset < -itemHeight / 2) {
                    target = -itemHeight;
                }
                // The Scroller works in ints, so the animation starts from the offset truncated to
                // whole pixels.
                lastSettleY = (int) scrollOffset;
                scroller.startScroll(0, lastSettleY, 0, target - lastSettleY, SETTLE_DURATION);
                post(settleStep);
                break;
        }
        // Every event is consumed while the wheel is enabled and has items, so the wheel receives
        // the whole gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float textWidth = 0;
        // Only the first 100 items are measured, so a long adapter costs no more to measure than
        // that.
        for (int i = 0; i < Math.min(itemsCount(), 100); i++) {
            textWidth = Math.max(textWidth, paint.measureText(adapter.getItem(i)));
        }
        if (label != null) {
            textWidth += paint.measureText(label) * 0.8f;
        }
        int width = resolveSize((int) textWidth + textSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Five rows of twice textSize each: 24 px text gives 5 * 48 = 240 px, plus padding.
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(LINE_COLOR);
        // The two lines frame the middle row, half an item above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        // half is 3, so rows from three above to three below the middle are drawn; the outer pair
        // lies partly outside the five-row height.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Rows shrink by 15% and fade by 30% for each item away from the centre, to at least
            // 60% size and 20% alpha: two items away gives 70% size and 40% alpha.
            float distance = Math.abs(y - centerY) / itemHeight;
            paint.setTextSize(textSize * Math.max(0.6f, 1 - distance * 0.15f));
            // setColor also sets the alpha, so the alpha has to be set after it.
            paint.setColor(i == 0 ? textColor : OTHER_TEXT_COLOR);
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance * 0.3f)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centres the glyphs on y instead of
            // sitting them on a baseline at y.
            canvas.drawText(adapter.getItem(index), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
        if (label != null) {
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize);
            // Measured at the full textSize, the size of the middle row at rest, so the label
            // starts 4 px past that row's right edge.
            float itemWidth = paint.measureText(adapter.getItem(currentItem));
            paint.setTextSize(textSize * 0.7f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(label, centerX + itemWidth / 2 + 4, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
