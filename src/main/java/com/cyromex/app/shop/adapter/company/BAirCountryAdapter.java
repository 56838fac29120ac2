/*
 * Lists countries by name in a refreshable RecyclerView and reports the tapped Country to an
 * optional OnItemListener; when no listener is set, taps do nothing.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.air.Country;

public class BAirCountryAdapter extends XRefreshviewRecyclerAdapter<Country, ViewHolder> {
    Context context;
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType, boolean isItem) {
        // The context is taken from the parent each time a holder is created.
        context = parentView.getContext();
        return new ViewHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_air_country, parentView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
            final Country country = list.get(position);
            holder.setText(R.id.tv_country_name, country.getCountryName());
            // Only the name view takes the click, and the listener is read at click time, so
            // setting it after binding still takes effect.
            holder.setOnClickListener(R.id.tv_country_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null){
                        onItemListener.onItem(country);
                    }
                }
            });
    }

    public interface OnItemListener{
        void onItem(Country country);
    }
}
