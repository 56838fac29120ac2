/*
 * Extends RecyclerView so that a context menu opened from a child row reports that row's adapter
 * position through a shared PositionMenuInfo.
 */
package com.cyromex.app.shop.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * 支持长按弹出上下文菜单的 RecyclerView：菜单信息中带有被长按行的位置。
 */
public class RecyclerViewWithContextMenu extends RecyclerView {

    private final PositionMenuInfo menuInfo = new PositionMenuInfo();

    public RecyclerViewWithContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewWithContextMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithContextMenu(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        // A child that no longer maps to an adapter position yields a negative value, and the menu
        // is refused.
        int position = getChildAdapterPosition(originalView);
        if (position < 0) {
            return false;
        }
        // The single menuInfo object is reused: each long press overwrites position, and it stays
        // -1 until the first one.
        menuInfo.position = position;
        return super.showContextMenuForChild(originalView);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Android hands this object to the menu callbacks, where it can be cast back to
        // PositionMenuInfo.
        return menuInfo;
    }

    /**
     * 上下文菜单信息：被长按行的适配器位置
     */
    public static class PositionMenuInfo implements ContextMenu.ContextMenuInfo {
        public int position = -1;
    }
}
