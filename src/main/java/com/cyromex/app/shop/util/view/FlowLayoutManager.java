/*
 * Lays out RecyclerView items in rows from left to right, wraps to a new row when the next item
 * would pass the right padding, and scrolls the whole block vertically. Each layout pass detaches
 * every view and re-adds all items at absolute positions shifted up by verticalOffset.
 * scrollVerticallyBy then moves the attached children directly, limited by the totalHeight from
 * the last pass.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子项从左到右排列，一行放不下就换到下一行（如搜索历史标签）。内容超出高度时可上下滚动。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean singleLine;
    /**
     * Pixels the content is currently scrolled up; totalHeight is the content height including
     * padding.
     */
    private int verticalOffset;
    private int totalHeight;

    /**
     * @param singleLine true 时所有子项排在一行，超出宽度的部分不显示
     */
    public FlowLayoutManager(Context context, boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            int fullH = h + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item overflows and is not first on its row, so an item wider
            // than the row sits alone. For example, with right edge 300, x 250 and width 80, the
            // item moves down.
            if (!singleLine && x + fullW > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - verticalOffset,
                    x + lp.leftMargin + w, y + lp.topMargin + h - verticalOffset);
            x += fullW;
            lineHeight = Math.max(lineHeight, fullH);
        }
        // If the content shrank below the current scroll, the offset is pulled back. An offset of
        // 200 with a limit of 120 shifts every child down by 80.
        totalHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalOffset > maxOffset) {
            int diff = verticalOffset - maxOffset;
            verticalOffset = maxOffset;
            offsetChildrenVertical(diff);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        // Clamps to [0, maxOffset] and returns only the distance actually moved. With offset 10
        // and dy -30 it moves -10, which tells RecyclerView the edge was reached.
        if (verticalOffset + dy < 0) {
            travel = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            travel = maxOffset - verticalOffset;
        }
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
