// Stand-in for com.andview.refreshview.recyclerview.BaseRecyclerAdapter (the XRefreshView
// pull-to-refresh library, not served by any registry here): a RecyclerView adapter whose
// subclasses bind their own rows through the three-argument onCreateViewHolder/onBindViewHolder,
// count them in getAdapterItemCount, and which appends an optional load-more footer row (the view
// given to setCustomLoadMoreView, wrapped by getViewHolder).
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the footer row; subclasses' own types are left untouched. */
    private static final int TYPE_FOOTER = -0x7f00ff;

    private View customLoadMoreView;
    private boolean footerShown = true;

    /** Wraps the footer view in the subclass's holder type. */
    public abstract VH getViewHolder(View view);

    /** isItem is true for the subclass's own rows. */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of the subclass's own rows, without the footer. */
    public abstract int getAdapterItemCount();

    /** View type of one of the subclass's own rows. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** The footer shown under the rows while more can be loaded. */
    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Called by the XRefreshView around the list: the footer row shows only while loading more is
     * possible (load-more enabled and not complete).
     */
    public void showFooter(boolean show) {
        if (footerShown != show) {
            footerShown = show;
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return customLoadMoreView != null && footerShown;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter() && position == getAdapterItemCount()) {
            return TYPE_FOOTER;
        }
        return getAdapterItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            ViewGroup oldParent = (ViewGroup) customLoadMoreView.getParent();
            if (oldParent != null) {
                oldParent.removeView(customLoadMoreView);
            }
            if (customLoadMoreView.getLayoutParams() == null) {
                customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolder(holder, position, true);
        }
    }
}
