/*
 * Shows AMap PoiItem search results, each row with the place title and its city name followed by
 * the snippet. Each bind attaches a click handler to the row's container. That handler hands the
 * row's PoiItem to the listener set through setItemClickListener.
 */
package com.cyromex.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchAreaXrvAdapter extends XRefreshviewRecyclerAdapter<PoiItem, SearchAreaXrvAdapter.SearchViewHolder> {

    /**
     * Must be set before any row is tapped, since onClick calls it without a null check.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds a holder without xUtils injection, so its view fields stay null and its click setup
     * cannot be used.
     */
    @Override
    public SearchViewHolder getViewHolder(View view) {
        return new SearchViewHolder(view, false);
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_area, parent, false);
        return new SearchViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position, boolean isItem) {
        final PoiItem item = list.get(position);
        LogMe.e(item.toString());
        ValidatorUtil.setTextVal(holder.tvTitle, item.getTitle());
        // City and snippet are joined with no separator between them.
        ValidatorUtil.setTextVal(holder.tvAddress, item.getCityName() + item.getSnippet());
        // The listener is set again on every bind, so a recycled holder reports its current item
        // and not the one it showed before.
        holder.onClickListener(item);
    }



    public class SearchViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_name)
        TextView tvTitle;

        @ViewInject(R.id.lin_item)
        LinearLayout linItem;

        @ViewInject(R.id.tv_address)
        TextView tvAddress;


        public SearchViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                x.view().inject(this, itemView);
            }
        }

        void onClickListener(final PoiItem poiItem) {
            linItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(poiItem);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PoiItem poiItem);
    }
}
