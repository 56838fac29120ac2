/*
 * After the normal LinearLayout layout pass, widens each child at an odd index by 3 dp on both
 * sides, so it overlaps its neighbours. Children at even indexes are laid out again at their
 * current bounds, which leaves their geometry unchanged.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xutils.common.util.DensityUtil;

public class OrdedrDetailsLinearLayout extends LinearLayout {
    public OrdedrDetailsLinearLayout(Context context) {
        super(context);
    }

    public OrdedrDetailsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
            if (i % 2 == 1) {
                //奇数下标的子控件左右各扩展3dp
                int px = DensityUtil.dip2px(3);
                View child = this.getChildAt(i);
                // At density 3 the 3 dp come to 9 px, so a child spanning 100 to 200 becomes 91 to
                // 209.
                child.layout(child.getLeft() - px, child.getTop(), child.getRight() + px, child.getBottom());
            }
        }
        for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
            if (i % 2 == 0) {
                View child = this.getChildAt(i);
                child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
    }
}
