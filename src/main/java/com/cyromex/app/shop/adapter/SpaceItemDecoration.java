/*
 * Gives every item the same right and bottom offsets in px and no left or top offset, so the last
 * column and the last row also get trailing space.
 */
package com.cyromex.app.shop.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行间距：每行右侧留 leftRight、下方留 topBottom（px）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;

    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = leftRight;
        outRect.bottom = topBottom;
    }
}
