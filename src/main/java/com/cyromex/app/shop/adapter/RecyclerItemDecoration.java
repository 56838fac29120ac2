/*
 * Sets grid item offsets so that each gap between columns and between rows equals space, with no
 * outer margin. Items are taken to fill columns in position order.
 */
package com.cyromex.app.shop.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距：列与列、行与行之间都留 space（px），外侧不留。
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    private int spanCount;

    public RecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position (NO_POSITION, for example while being removed) get no
        // offsets.
        if (position < 0) {
            return;
        }
        // Example: space 30 with 3 columns gives column 0 left 0 and right 20, column 1 left 10
        // and right 10, column 2 left 20 and right 0. Each inner gap is then 20+10 or 10+20, which
        // is 30.
        int column = position % spanCount;
        // 每列分到的左右间距相加后，列间恰为 space
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row gets no top offset, and each later row gets space above it.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
