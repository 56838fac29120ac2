/*
 * Shows each area option group as a row that holds a nested RecyclerView of its entries, built
 * with a fresh HotelAreaSearchRightItemContentAdapter on every bind. An option whose name passes
 * Validator.isNotEmpty gets a title bar and a three-column grid, folded to its first three entries
 * unless its expand flag is set. Any other option gets a vertical list of all its entries with no
 * title. Clicking the title flips the option's expand flag and swaps the nested adapter's list
 * between the full list and a three-entry view. Entry clicks from the nested adapter reach the
 * listener set here, along with the chosen GeoInfo.
 */
package com.cyromex.app.shop.adapter.persion;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.GeoOptionInfo;
import com.cyromex.app.shop.entity.hotel.GeoTitleInfo;

import java.util.ArrayList;
import java.util.List;

public class HotelAreaSearchRightContentAdapter extends BaseRecycleViewAdapter<GeoOptionInfo> {
    /**
     * Layout codes handed to the item adapter, which matches them against its own codes to pick
     * grid chips or list rows.
     */
    private int GRADLAYOUTMANAGER=1;
    private int LINEARLATOUTMANAGER=2;
    GeoTitleInfo geoTitleInfo;
    private onClickListenerCall onClickListenerCall;
    public HotelAreaSearchRightContentAdapter(List<GeoOptionInfo> mdatas, int layoutId,GeoTitleInfo geoTitleInfo) {
        super(mdatas, layoutId);
        this.geoTitleInfo=geoTitleInfo;
    }

    public void setOnClickListenerCall(HotelAreaSearchRightContentAdapter.onClickListenerCall onClickListenerCall) {
        this.onClickListenerCall = onClickListenerCall;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The expand flag on this option carries the fold state across rebinds, so scrolling a row
        // away and back keeps it open or closed.
        final GeoOptionInfo geoOptionInfo = mdatas.get(position);
        final RecyclerView rv_content = holder.getView(R.id.rv_content);
        // Starts empty so a named option with no entries still gets an adapter, bound to an empty
        // grid.
        List<GeoInfo> geoInfos = new ArrayList<>();
        final HotelAreaSearchRightItemContentAdapter adapter;
        if (Validator.isNotEmpty(geoOptionInfo.getName())) {
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setText(R.id.tv_title, geoOptionInfo.getName());
            // Three columns, so the folded view of three entries fills exactly one grid row.
            rv_content.setLayoutManager(new GridLayoutManager(context, 3));
            if (ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {
                // With three entries or fewer, folding shows them all, so the arrow is hidden;
                // INVISIBLE keeps its space so the title does not shift. For example, 3 entries
                // hide the arrow and 4 show it.
                if (geoOptionInfo.getGeoInfoList().size() <= 3) {
                    holder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.iv_right_arrow, View.VISIBLE);

                }
                geoInfos = geoOptionInfo.getGeoInfoList();
                if (!geoOptionInfo.isExpand()) {
                    if (geoInfos.size() >= 3) {
                        // subList is a view over the option's list, so check changes on shown
                        // entries land in the full list. For example, 5 entries fold to indices 0
                        // to 2.
                        geoInfos = geoInfos.subList(0, 3);
                    } else {
                        geoInfos = geoInfos.subList(0, geoInfos.size());
                    }

                }

            }
            adapter = new HotelAreaSearchRightItemContentAdapter(geoInfos, R.layout.item_hotel_area_right_content, GRADLAYOUTMANAGER, geoOptionInfo.isMultiple());


        } else {
            holder.setVisable(R.id.lin_title, View.GONE);
            // Unnamed options are never folded, and their title bar is GONE, so no toggle can be
            // reached.
            rv_content.setLayoutManager(new LinearLayoutManager(context));
            geoInfos = geoOptionInfo.getGeoInfoList();
            adapter = new HotelAreaSearchRightItemContentAdapter(geoInfos, R.layout.item_hotel_area_right_content, LINEARLATOUTMANAGER, geoOptionInfo.isMultiple());


        }
        adapter.setOnClickListener(new HotelAreaSearchRightItemContentAdapter.onClickListener() {
            @Override
            public void onClickListener(boolean on, int position) {
                // A single choice also unchecks the items that the folded list leaves out.
                if (on && !geoOptionInfo.isMultiple()) {
                    for (GeoInfo geoInfo : geoOptionInfo.getGeoInfoList()) {
                        // The position indexes the nested adapter's current list, which may be the
                        // folded view. Entries are matched by reference, which works because the
                        // view shares its objects with the full list.
                        geoInfo.setCheck(geoInfo == adapter.mdatas.get(position));
                    }
                }
                if (onClickListenerCall != null) {

                    // The outer listener gets the nested position, not an index into this
                    // adapter's rows.
                    onClickListenerCall.onClickListenerCall(on, position, adapter.mdatas.get(position));

                }
            }
        });
        rv_content.setAdapter(adapter);
        // The tag holds "open" or "close". The option's expand flag decides which way a click
        // toggles.
        holder.setOnClickListener(R.id.lin_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the full list again on each click, so unfolding always shows every entry.
                List<GeoInfo> geoInfos = geoOptionInfo.getGeoInfoList();
                if (!geoOptionInfo.isExpand()) {
                    v.setTag("open");
                    geoOptionInfo.setExpand(true);
                    adapter.mdatas = geoInfos;
                    holder.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_dropuparrow);
                } else {
                    holder.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_dropdownarrow);
                    v.setTag("close");
                    geoOptionInfo.setExpand(false);
                    // Folding again rebuilds the three-entry view from the full list, exactly as
                    // at bind time.
                    if (geoInfos.size() >= 3) {
                        geoInfos = geoInfos.subList(0, 3);
                    } else {
                        geoInfos = geoInfos.subList(0, geoInfos.size());
                    }

                    adapter.mdatas = geoInfos;
                }
                // The nested adapter's list was replaced directly, so a full redraw is needed to
                // show the new size.
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Passes the check state after the click, the entry's index in the nested list and the entry
     * itself.
     */
    public interface onClickListenerCall {
        void onClickListenerCall(boolean on, int position, GeoInfo geoInfo);
    }
}
