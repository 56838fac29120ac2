/*
 * Draws a vertical picker itself instead of hosting children: adapter views for up to seven slots
 * around the current index are measured, laid out and drawn onto the canvas, shifted by a pixel
 * offset and faded with distance from the centre. Drags feed doScroll directly; flings drive a
 * Scroller whose positions computeScroll turns into doScroll deltas; when motion ends, justify
 * animates the leftover offset so one item sits centred. The shared state is currentItem plus
 * offset: doScroll keeps the offset under one item height by moving currentItem, and listeners
 * hear each index change.
 */
package com.cyromex.app.lib.view.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.cyromex.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的若干项，中间一项为当前项。可拖动、快速滑动，松手后停在最近的一项。
 * 项的视图由 ArrayWheelAdapter 提供。
 */
public class WheelView extends View {

    /**
     * Five full rows are visible; the view array holds two more slots so rows partly scrolled in
     * at the top and bottom are drawn too.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 200;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem = 0;
    private final int itemHeight;
    /** 当前项相对中间位置的偏移（px），向下为正 */
    private int offset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;
    private boolean justifying;
    private final Paint linePaint = new Paint();
    private View[] itemViews = new View[VISIBLE_ITEMS + 2];

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp rounded to pixels, e.g. 40 * 3 + 0.5 truncates to 120 at density 3.
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch halts any fling or justify in progress and keeps the parent from taking
                // over the vertical drag.
                scroller.forceFinished(true);
                justifying = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so it is negated: dragging down
                // raises the offset and moves toward lower indices.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at y 0 within very wide bounds; lastScrollY is reset so
                // computeScroll can turn positions into deltas, and doScroll halts the fling at
                // either end of the list.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        offset = 0;
        // Cached views came from the old adapter, so the slot array is replaced; currentItem is
        // clamped directly, without notifying listeners.
        itemViews = new View[VISIBLE_ITEMS + 2];
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，超出范围时不变；改变时通知监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        // Jumping halts any animation and zeroes the offset so the new item is exactly centred.
        scroller.forceFinished(true);
        offset = 0;
        changeCurrent(index);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Listeners are iterated over a copy, so one that registers another listener during
        // onChanged does not cause a ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * 按像素滚动：偏移满一项就换当前项，到首尾时停住
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with itemHeight 120, currentItem 5 and offset 50: delta 200 makes offset 250,
        // shift 2, pos 3, and offset 250 - 2 * 120 = 10.
        offset += delta;
        // Integer division truncates toward zero, so the index changes only once the offset
        // reaches a whole item in either direction.
        int shift = offset / itemHeight;
        int pos = currentItem - shift;
        boolean stop = false;
        if (pos < 0) {
            pos = 0;
            stop = true;
        } else if (pos >= count) {
            pos = count - 1;
            stop = true;
        }
        offset -= (currentItem - pos) * itemHeight;
        // Nothing may show above the first item or below the last; e.g. at currentItem 1 a delta
        // of 300 clamps pos to 0, leaving offset 180, which is then zeroed.
        if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
            offset = 0;
            stop = true;
        }
        // A fling is cut short at an end, but a running justify is left to finish so onScrollEnd
        // still clears its flag.
        if (stop && !justifying) {
            scroller.forceFinished(true);
        }
        changeCurrent(pos);
        invalidate();
    }

    /** 滚到最近的一项 */
    private void justify() {
        int distance;
        // With itemHeight 120 the threshold is 60: offset 70 scrolls 50 more to the next item,
        // offset -70 scrolls -50, and offset 40 scrolls back -40.
        if (Math.abs(offset) > itemHeight / 2) {
            distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        } else {
            distance = -offset;
        }
        if (distance == 0) {
            return;
        }
        // Each animation starts its positions at 0, so lastScrollY is reset; justifying marks this
        // run so its end does not justify again.
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller reports an absolute position; only the change since the previous frame
            // is applied, keeping doScroll incremental.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A finished fling is followed by justify, while a finished justify only clears the
            // flag and any leftover offset.
            if (scroller.isFinished()) {
                onScrollEnd();
            } else {
                // Requests another frame, which calls computeScroll again.
                postInvalidateOnAnimation();
            }
        }
    }

    private void onScrollEnd() {
        if (justifying) {
            justifying = false;
            offset = 0;
            invalidate();
        } else {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel declines the touch so the parent can handle it.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On release with no animation running, the wheel snaps at once; after a fling,
        // computeScroll justifies when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Preferred height is exactly five rows plus padding; resolveSize lets the parent's
        // measure spec override it.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Kept at least 1 so the fade distance below never divides by zero on a zero-height view.
        float halfHeight = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);

        // Two lines bound the centre row, one item height apart.
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getPaddingLeft() + width, centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getPaddingLeft() + width, centerY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0 || width <= 0) {
            return;
        }
        // half is 3, so slots 0 to 6 show indices currentItem - 3 to currentItem + 3; the outer
        // two are only seen while the offset is non-zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        int[] slotIndex = new int[itemViews.length];
        for (int slot = 0; slot < itemViews.length; slot++) {
            int index = currentItem + slot - half;
            slotIndex[slot] = index;
            if (index >= 0 && index < count) {
                // Each slot passes its previous view back for reuse; slots whose index is out of
                // range keep their old view but are skipped when drawing.
                itemViews[slot] = adapter.getItem(index, itemViews[slot]);
            }
        }
        // 由适配器按当前项设置各视图的样式
        adapter.setCurItem(currentItem);

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        for (int slot = 0; slot < itemViews.length; slot++) {
            int index = slotIndex[slot];
            View view = itemViews[slot];
            if (index < 0 || index >= count || view == null) {
                continue;
            }
            // Example: with itemHeight 120, centerY 300 and offset 0, slot 3 (the current item)
            // has top 240 and slot 4 has top 360.
            int top = centerY - itemHeight / 2 + (slot - half) * itemHeight + offset;
            float distance = Math.abs(top + itemHeight / 2f - centerY) / halfHeight;
            view.measure(widthSpec, heightSpec);
            // The views are not attached to any window, so they are measured and laid out by hand
            // before each draw.
            view.layout(0, 0, width, itemHeight);
            // Alpha falls linearly with distance from the centre, normalised by half the height,
            // with a floor of 20%: 255 at the centre, 76 at the edge (distance 1).
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance * 0.7f));
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            canvas.clipRect(0, 0, width, itemHeight);
            // The layer applies the alpha to the whole view; the two restores match this save and
            // the outer save.
            canvas.saveLayerAlpha(0, 0, width, itemHeight, alpha);
            view.draw(canvas);
            canvas.restore();
            canvas.restore();
        }
    }
}
