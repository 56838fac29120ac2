/*
 * Shows the saved area-search history of the hosting HotelAreaSearchActivity as a flowing list of
 * tappable names. The history is a JSON array of GeoSearchReponse read from preferences under a
 * key made of the activity's source page plus "GeoSearchReponse", so each source page keeps its
 * own history. Tapping an entry passes it back through the activity's setResultBack, and the clear
 * icon deletes the stored key and empties the shown list.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.SpaceItemDecoration;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.hotel.GeoSearchReponse;
import com.cyromex.app.shop.util.view.FlowLayoutManager;
import com.cyromex.app.shop.view.persion.hotel.HotelAreaSearchActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_area_search_history)
public class HistorySearchFragment extends TbiBaseFragment {
    @ViewInject(R.id.rv_seach_history)
    RecyclerView rvSearchHistory;
    @ViewInject(R.id.iv_clear)
    ImageView ivClear;
    private List<GeoSearchReponse> geoSearchReponseJson;
    /**
     * Stays empty when the activity reports no source page, which makes the preference key just
     * "GeoSearchReponse"; with a source page such as "hotel" the key becomes
     * "hotelGeoSearchReponse".
     */
    private String sourcePage = "";


    @Override
        protected void initView(View view, Bundle savedInstanceState) {
        // The host must be a HotelAreaSearchActivity, or this cast throws ClassCastException.
        if (Validator.isNotEmpty(((HotelAreaSearchActivity) getTbiAppActivity()).getSourcePage())) {
            sourcePage = ((HotelAreaSearchActivity) getTbiAppActivity()).getSourcePage();
        }
        String geoSearchReponseJsons = PrefManager.getString(ctx, sourcePage+"GeoSearchReponse");
        geoSearchReponseJson = new Gson().fromJson(geoSearchReponseJsons, new TypeToken<List<GeoSearchReponse>>() {
        }.getType());
        // The clear icon is made visible only when history exists; otherwise it keeps whatever
        // visibility the layout gives it.
        if (ListUtil.isNotEmpty(geoSearchReponseJson)) {
            ivClear.setVisibility(View.VISIBLE);
        }
        FlowLayoutManager manager = new FlowLayoutManager(ctx, false);
        rvSearchHistory.setLayoutManager(manager);
        rvSearchHistory.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dipToPx(ctx, 15), DisplayUtil.dipToPx(ctx, 15)));
        rvSearchHistory.setAdapter(new BaseRecycleViewAdapter<GeoSearchReponse>(geoSearchReponseJson, R.layout.item_search_history) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // newest entries first
                final GeoSearchReponse geoSearchReponse = mdatas.get(mdatas.size() - position - 1);

                holder.setText(R.id.item_search_name, geoSearchReponse.getSearchName());
                // The click passes the exact entry bound at this reversed index, not
                // mdatas.get(position).
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HotelAreaSearchActivity) context).setResultBack(geoSearchReponse);

                    }
                });

            }
        });

    }

    @Event(R.id.iv_clear)
    private void clear(View view) {
        // The stored history is removed before the in-memory check, so it is deleted even when no
        // list was parsed.
        PrefManager.remove(ctx, sourcePage+"GeoSearchReponse");
        // Gson can return null, hence the null test; the list handed to the adapter is emptied and
        // the adapter is told to redraw.
        if (geoSearchReponseJson != null && ListUtil.isNotEmpty(geoSearchReponseJson)) {
            geoSearchReponseJson.clear();
            rvSearchHistory.getAdapter().notifyDataSetChanged();
        }

    }


}
