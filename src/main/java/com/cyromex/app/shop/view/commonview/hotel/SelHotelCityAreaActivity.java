/*
 * Shows a city's districts, landmarks and trade areas as three grouped grids and returns the
 * tapped entry to the launching screen as an activity result. onCreate reads the city and
 * travel-policy ids from the intent, and each onResume requests the areas again through the
 * HotelService and rebuilds the outer list from the response. Each outer row holds a four-column
 * grid that setHotelAreaItemData fills with at most four entries at first. A "look more" row
 * switches that grid between the preview and the full list, and its view tag records which one is
 * showing. Tapping a grid entry sets RESULT_OK with the group name and the entry's name and id,
 * then finishes.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.hotel.HotelArea;
import com.cyromex.app.shop.entity.hotel.HotelAreaAdapterHelper;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.view.CheckDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sel_hotel_city_area)
public class SelHotelCityAreaActivity extends BaseCommonActivity<HotelService> {
    @ViewInject(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Both ids come from the "cityId" and "travelPolicyId" extras and are passed unchanged to
     * getHotelArea on every resume; either one is null when its extra is missing.
     */
    private String cityId;
    private String travelPolicyId; //出差方案id
    /**
     * Rebuilt on every non-null response and handed to the outer adapter, so it always holds
     * exactly the three groups in the order district, landmark, trade area.
     */
    private List<HotelAreaAdapterHelper> hotelAreaList;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onResume, which sends the request, always runs after onCreate.
        cityId = getIntent().getStringExtra("cityId");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent in onResume, not onCreate, so coming back to this screen fetches and
        // rebuilds the list again. A null response leaves whatever list is already on screen.
        getTbiService().getHotelArea(cityId, travelPolicyId, "1", "0", new CommonCallback<HotelAreaResponse>() {
            @Override
            public void onCallBack(HotelAreaResponse response) {

                //处理数据
                if (response != null) {
                    // Each group's display name is also its key: the binder compares it to choose
                    // the icon, and setHotelAreaItemData returns it as "selectCityArea".
                    hotelAreaList = new ArrayList<HotelAreaAdapterHelper>();
                    HotelAreaAdapterHelper districtArea = new HotelAreaAdapterHelper(); //区域
                    districtArea.setName(getString(R.string.hotel_district));
                    districtArea.setHotelAreas(response.getDistrict());
                    hotelAreaList.add(districtArea);

                    HotelAreaAdapterHelper landmarkArea = new HotelAreaAdapterHelper(); //地标
                    landmarkArea.setName(getString(R.string.hotel_landmark));
                    landmarkArea.setHotelAreas(response.getLandmark());
                    hotelAreaList.add(landmarkArea);

                    HotelAreaAdapterHelper tradeArea = new HotelAreaAdapterHelper(); //商圈
                    tradeArea.setName(getString(R.string.hotel_trade_area));
                    // Adding the group before its areas are set still works, because the list
                    // holds the same object that setHotelAreas updates on the next line.
                    hotelAreaList.add(tradeArea);
                    tradeArea.setHotelAreas(response.getCommerical());

                    //显示数据
                    rvContent.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
                    rvContent.setAdapter(new BaseRecycleViewAdapter<HotelAreaAdapterHelper>(hotelAreaList, R.layout.item_hotel_area) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, final int position) {
                            super.onBindViewHolder(holder, position);
                            //设置商圈地标整体名称
                            holder.setText(R.id.item_tv_hotel_area_name, mdatas.get(position).getName());
                            // The row's name is compared with the same string resources used to
                            // build the groups. Any name other than district or landmark gets the
                            // shop icon, so the trade-area row takes the else branch.
                            if (mdatas.get(position).getName().equals(getString(R.string.hotel_district))) {
                                holder.setTextLeftDrawable(R.id.item_tv_hotel_area_name, getResources().getDrawable(R.mipmap.ic_2b_hotel_area), 10);
                            } else if (mdatas.get(position).getName().equals(getString(R.string.hotel_landmark))) {
                                holder.setTextLeftDrawable(R.id.item_tv_hotel_area_name, getResources().getDrawable(R.mipmap.ic_2b_hotel_landscape), 10);
                            } else {
                                holder.setTextLeftDrawable(R.id.item_tv_hotel_area_name, getResources().getDrawable(R.mipmap.ic_2b_hotel_shop), 10);
                            }
                            //设置具体数据
                            final RecyclerView rv_area_item_content = (RecyclerView) holder.getView(R.id.item_rv_hotel_area_content);
                            // Holders are recycled between groups, so every bind gives the inner
                            // grid a fresh layout manager and, through setHotelAreaItemData, a
                            // fresh adapter for this row's data.
                            rv_area_item_content.setLayoutManager(new GridLayoutManager(ctx, 4));
                            rv_area_item_content.setHasFixedSize(true);
                            // The preview holds the first min(4, size) entries. For example, 7
                            // areas show indexes 0 to 3, and 2 areas show both.
                            List<HotelArea>areaIteams = new ArrayList<HotelArea>();//设置默认只显示前面4条
                            // A null area list counts as "no data": the look-more row becomes
                            // invisible, the grid is gone and tv_zanwu is shown. A non-null but
                            // empty list takes the first branch and shows an empty grid with
                            // look-more still visible.
                            if(mdatas.get(position).getHotelAreas()!=null){
                                if (mdatas.get(position).getHotelAreas().size() >= 4) {
                                    for (int i = 0; i < 4; i++) {
                                        areaIteams.add(mdatas.get(position).getHotelAreas().get(i));
                                    }
                                } else {
                                    for (int i = 0; i < mdatas.get(position).getHotelAreas().size(); i++) {
                                        areaIteams.add(mdatas.get(position).getHotelAreas().get(i));
                                    }
                                }
                                holder.setVisable(R.id.lin_look_more, View.VISIBLE);
                                // Tag "1" means the preview is showing. It is reset on every bind,
                                // so a recycled row always starts collapsed, matching the preview
                                // set just below.
                                holder.getView(R.id.lin_look_more).setTag("1");
                                holder.setText(R.id.tv_look_more, getString(R.string.hotel_look_more));
                                holder.setTextRightDrawable1(R.id.tv_look_more, getResources().getDrawable(R.mipmap.ic_dropdownarrow));
                                holder.setVisable(R.id.tv_zanwu, View.GONE);
                                rv_area_item_content.setVisibility(View.VISIBLE);
                                setHotelAreaItemData( rv_area_item_content,areaIteams, mdatas.get(position).getName());
                            }else{
                                holder.setVisable(R.id.lin_look_more, View.INVISIBLE);
                                holder.setVisable(R.id.tv_zanwu, View.VISIBLE);
                                rv_area_item_content.setVisibility(View.GONE);
                            }

                            //查看更多的点击事件
                            holder.setOnClickListener(R.id.lin_look_more, new CheckDoubleClickListener(new CheckDoubleClickListener.OnCheckDoubleClick() {
                                @Override
                                public void onCheckDoubleClick(View v) {
                                    View lin_more = holder.getView(R.id.lin_look_more);
                                    // With tag "1" the full list replaces the preview and the tag
                                    // becomes "0" with the pack-up text and up arrow. Otherwise
                                    // the first-four preview is rebuilt and the tag returns to
                                    // "1".
                                    if (lin_more.getTag().equals("1")) {
                                        List<HotelArea> allHotelAreaItem = mdatas.get(position).getHotelAreas();
                                        setHotelAreaItemData( rv_area_item_content,allHotelAreaItem, mdatas.get(position).getName());
                                        lin_more.setTag("0");
                                        holder.setText(R.id.tv_look_more, getString(R.string.hotel_pack_up));
                                        holder.setTextRightDrawable1(R.id.tv_look_more, getResources().getDrawable(R.mipmap.ic_dropuparrow));
                                    } else {
                                        // This is the same first-four slice as on bind, so
                                        // collapsing restores exactly the preview the row started
                                        // with.
                                        List<HotelArea>areaIteams = new ArrayList<HotelArea>();//设置默认只显示前面4条
                                        if (mdatas.get(position).getHotelAreas().size() >= 4) {
                                            for (int i = 0; i < 4; i++) {
                                                areaIteams.add(mdatas.get(position).getHotelAreas().get(i));
                                            }
                                        } else {
                                            for (int i = 0; i < mdatas.get(position).getHotelAreas().size(); i++) {
                                                areaIteams.add(mdatas.get(position).getHotelAreas().get(i));
                                            }
                                        }
                                        setHotelAreaItemData( rv_area_item_content, areaIteams, mdatas.get(position).getName());
                                        lin_more.setTag("1");
                                        holder.setText(R.id.tv_look_more, getString(R.string.hotel_look_more));
                                        holder.setTextRightDrawable1(R.id.tv_look_more, getResources().getDrawable(R.mipmap.ic_dropdownarrow));

                                    }
                                }
                            }));
                        }

                    });
                }
            }
        });
    }



    /**
     * Replaces the grid's adapter with one over the given list. flag is the group's display name;
     * it is given to the adapter and returned as "selectCityArea".
     */
    private void setHotelAreaItemData(final RecyclerView rv_area_item_content, List<HotelArea> list, String flag) {
        rv_area_item_content.setAdapter(new BaseRecycleViewAdapter<HotelArea>(list, R.layout.item_hotel_area_rv_item, flag) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Full-width parentheses become ASCII ones only for display; the
                // "selectCityAreaName" extra still carries the unchanged name.
                holder.setText(R.id.item_area_name, mdatas.get(position).getName().replace("（", "(").replace("）", ")"));
                holder.setOnClickListener(R.id.item_area_name, new CheckDoubleClickListener(new CheckDoubleClickListener.OnCheckDoubleClick() {
                    @Override
                    public void onCheckDoubleClick(View v) {
                        Intent intent = new Intent();
                        // The launching screen receives these four extras together with RESULT_OK:
                        // the fixed "winResult" value, the group name, the entry name and the
                        // entry id.
                        intent.putExtra("winResult", 8195);
                        intent.putExtra("selectCityArea", flag);
                        intent.putExtra("selectCityAreaName", mdatas.get(position).getName());
                        intent.putExtra("selectCityAreaID", mdatas.get(position).getId());
                        setResult(Activity.RESULT_OK, intent);
                        // The activity finishes right after setResult, so the result is delivered
                        // as it returns.
                        SelHotelCityAreaActivity.this.finish();
                    }
                }));
            }

        });
    }

    @Override
    protected void onDestroyByApp() {
        // The service may be null here, hence the check. Requests registered with RxApiManager
        // under this activity's hashCode are cancelled as well.
        if (getTbiService() != null) {
            getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(hashCode());
    }
}
