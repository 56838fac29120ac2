/*
 * Shows a hotel location filter for one city and returns the chosen location to the hosting
 * activity. initView reads the arguments stored by newInstance and loads the city's area data from
 * ApiHotelService. The categories fill the left list, and choosing one fills the right list.
 * Categories titled subway station or airport/station also show a middle list of lines or groups,
 * whose stations then fill the right list. Tapping a final entry sets RESULT_OK with the GeoInfo
 * under "geoInfo" and finishes the activity.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSearchLeftTabAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSearchRightContentAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSubwayAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSubwayStationAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.GeoOptionInfo;
import com.cyromex.app.shop.entity.hotel.GeoTitleInfo;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * 商旅服务-地点查询
 *
 */
@ContentView(R.layout.fragment_area_search)
public class AreaSearchFragment extends TbiBaseFragment {

    @ViewInject(R.id.rv_right_content)
    RecyclerView rvRightContent;
    @ViewInject(R.id.rv_right_2)
    private RecyclerView rvRight2;
    @ViewInject(R.id.rv_left_title)
    RecyclerView rvLeftTitle;

    @ViewInject(R.id.rl_right_2)
    RelativeLayout rlRight2;

    private String cityId;
    private String types;
    /**
     * This default is replaced in initView by the argument value, which is null if none was
     * passed.
     */
    private String travelPolicyId = "11";//政策id;
    private String hotelType;
    private String sourcePage;
    /**
     * These three adapters are rebuilt whenever a category or line is chosen; setSubwayStationSel
     * refreshes the line adapter.
     */
    private HotelAreaSearchRightContentAdapter hotelAreaSearchRightContentAdapter;
    private HotelAreaSubwayAdapter areaSubwayAdapter;
    private HotelAreaSubwayStationAdapter subwayStationAdapter;


    /**
     * All five values travel in the arguments bundle so that initView can read them back after the
     * fragment is recreated.
     */
    public static AreaSearchFragment newInstance(String cityId, String types, String hotelType, String travelPolicyId,
                                                 String sourcePage) {
        AreaSearchFragment fragment = new AreaSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        bundle.putString("types", types);
        bundle.putString("hotelType", hotelType);
        bundle.putString("travelPolicyId", travelPolicyId);
        bundle.putString("sourcePage", sourcePage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        cityId = bundle.getString("cityId");
        types = bundle.getString("types");
        hotelType = bundle.getString("hotelType");
        travelPolicyId = bundle.getString("travelPolicyId");
        sourcePage = bundle.getString("sourcePage");
        loadData(cityId, types, hotelType, sourcePage);
    }

    private void loadData(String cityId, String types, String hotelType, String sourcePage) {

        Observable<ApiResult<HotelAreaResponse>> apiResultObservable = null;
        // Both branches send the same request, with cityId, travelPolicyId, types and hotelType in
        // that order.
        if ("persion".equals(sourcePage)) {
            apiResultObservable = this.getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.class)
                    .getCityAreaV2(cityId, travelPolicyId, types, hotelType);
        } else {
            apiResultObservable = this.getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.class)
                    .getCityAreaV2(cityId, travelPolicyId, types, hotelType);
        }


        this.getTbiAppActivity().Subscribe(apiResultObservable, new IApiReturn<HotelAreaResponse>() {
            @Override
            public void run(ApiResult<HotelAreaResponse> obj) {
                // Only a success code fills the lists; any other response leaves them empty and
                // shows nothing.
                if (obj.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    List<GeoTitleInfo> geoTitleInfoList = obj.getContent().getGeoTitleInfoList();

                    //设置左边菜单
                    rvLeftTitle.setLayoutManager(new LinearLayoutManager(ctx));
                    // The left adapter is given the right-hand RecyclerView as well as the
                    // category list.
                    final HotelAreaSearchLeftTabAdapter hotelAreaSearchLeftTabAdapter = new HotelAreaSearchLeftTabAdapter
                            (geoTitleInfoList, R.layout.item_hotel_area_filter_left, rvRightContent, null);
                    rvLeftTitle.setAdapter(hotelAreaSearchLeftTabAdapter);

                    //默认选中第一项
                    if (ListUtil.isNotEmpty(geoTitleInfoList)) {
                        // The first category is shown at once; an empty or missing list leaves the
                        // right panel without an adapter.
                        setRightContent(0, geoTitleInfoList.get(0));
                    }
                    //左边菜单点击事件
                    hotelAreaSearchLeftTabAdapter.setOnResultBrandListenerCall(new HotelAreaSearchLeftTabAdapter.OnResultBrandListenerCall() {
                        @Override
                        public void onResultBrandListenerCall(boolean isChecked, int checkPos, GeoInfo info, GeoTitleInfo geoTitleInfo) {

                            // Tapping a category rebuilds the right panel for that category.
                            setRightContent(checkPos, geoTitleInfo);

                        }
                    });


                }
            }
        });
    }

    private void setRightContent(int checkPos, GeoTitleInfo geoTitleInfo) {

        final List<GeoOptionInfo> geoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();

        //设置右边列表
        rvRightContent.setLayoutManager(new LinearLayoutManager(ctx));
        // Titles are matched exactly against the Chinese labels for subway station and
        // airport/station; only these use the three-column layout.
        if ("地铁站".equals(geoTitleInfo.getTitle()) || "机场/车站".equals(geoTitleInfo.getTitle())) {

            setSubWayTrainAndAir(geoTitleInfo);
        } else {
            // Ordinary categories hide the middle column so that lines from an earlier subway
            // selection do not stay visible.
            if (rvRight2 != null) {
                rvRight2.setVisibility(View.GONE);
                rlRight2.setVisibility(View.GONE);
            }
            hotelAreaSearchRightContentAdapter = new HotelAreaSearchRightContentAdapter
                    (geoOptionInfoList, R.layout.item_hotel_area_title_content, geoTitleInfo);
            rvRightContent.setAdapter(hotelAreaSearchRightContentAdapter);
            //右边菜单项点击事件
            hotelAreaSearchRightContentAdapter.setOnClickListenerCall(new HotelAreaSearchRightContentAdapter
                    .onClickListenerCall() {
                @Override
                public void onClickListenerCall(boolean isChecked, int checkPos, GeoInfo geoInfo) {
                    //passing to parent activity
                    Intent intent = new Intent();
                    intent.putExtra("geoInfo", geoInfo);
                    // The containing activity is given the chosen GeoInfo and closed, which ends
                    // the search.
                    ctx.setResult(Activity.RESULT_OK, intent);
                    ctx.finish();
                }
            });


        }
    }

    /**
     * 选择机场/车站、地铁/轻轨
     */
    private void setSubWayTrainAndAir(final GeoTitleInfo geoTitleInfo) {
        // Without a middle list or any options nothing changes, and the right panel keeps its
        // previous adapter.
        if (rvRight2 == null || !ListUtil.isNotEmpty(geoTitleInfo.getGeoOptionInfoList())) {
            return;
        }
        rvRight2.setVisibility(View.VISIBLE);
        rlRight2.setVisibility(View.VISIBLE);

        rvRight2.setLayoutManager(new LinearLayoutManager(ctx));
        final List<GeoOptionInfo> subwayOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
        int defaultPos = 0;
        // Uses the first option already marked as checked, or index 0 if none is; for options [A,
        // B(checked), C] that gives 1.
        for (int i = 0; i < subwayOptionInfoList.size(); i++) {
            if (subwayOptionInfoList.get(i).isCheck()) {
                defaultPos = i;
                break;
            }
        }
        GeoOptionInfo optionInfo = subwayOptionInfoList.get(defaultPos);
        // Marking the option ensures the middle list highlights the line whose stations are shown
        // on the right.
        optionInfo.setCheck(true);
        areaSubwayAdapter = new HotelAreaSubwayAdapter(subwayOptionInfoList, R.layout.item_p_filter);
        rvRight2.setAdapter(areaSubwayAdapter);


        subwayStationAdapter = new HotelAreaSubwayStationAdapter(optionInfo.getGeoInfoList(),
                R.layout.item_subway_station);
        rvRightContent.setAdapter(subwayStationAdapter);

        areaSubwayAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {

                // Each line tap replaces the station adapter, so the click listener must be
                // attached again to the new adapter.
                GeoOptionInfo optionInfo = subwayOptionInfoList.get(pos);
                subwayStationAdapter = new HotelAreaSubwayStationAdapter(optionInfo.getGeoInfoList(),
                        R.layout.item_subway_station);
                rvRightContent.setAdapter(subwayStationAdapter);

                subwayStationAdapter.setOnClickListenerCall(new HotelAreaSubwayStationAdapter.onClickListenerCall() {
                    @Override
                    public void onClickListenerCall(boolean isChecked, int checkPos, GeoInfo geoInfo) {
                        setSubwayStationSel(isChecked, checkPos, geoInfo, geoTitleInfo, subwayOptionInfoList);

                        //passing to parent activity
                        Intent intent = new Intent();
                        intent.putExtra("geoInfo", geoInfo);
                        ctx.setResult(Activity.RESULT_OK, intent);
                        ctx.finish();
                    }
                });

            }
        });


        // This listener covers the station adapter built for the default line, before any line has
        // been tapped.
        subwayStationAdapter.setOnClickListenerCall(new HotelAreaSubwayStationAdapter.onClickListenerCall() {
            @Override
            public void onClickListenerCall(boolean isChecked, int checkPos, GeoInfo geoInfo) {
                setSubwayStationSel(isChecked, checkPos, geoInfo, geoTitleInfo, subwayOptionInfoList);

                //passing to parent activity
                Intent intent = new Intent();
                intent.putExtra("geoInfo", geoInfo);
                ctx.setResult(Activity.RESULT_OK, intent);
                ctx.finish();
            }
        });


    }

    /**
     * 改变地铁的勾选情况
     */
    private void setSubwayStationSel(boolean isChecked, int checkPos, GeoInfo info, GeoTitleInfo titleInfo, List<GeoOptionInfo> optionInfoList) {
        //在所有geoOptionInfoList 里面的geoInfoList 匹配

        for (GeoOptionInfo optionInfo : optionInfoList) {
            // Options without stations are skipped, so their flags stay as they were.
            if (!ListUtil.isNotEmpty(optionInfo.getGeoInfoList())) {
                continue;
            }

            // Stations match when their Chinese name, code and subtype name are equal. Once a
            // match is found for a checked info, the option is flagged and the walk of that option
            // stops. For stations [X, Y] with Y matching, X is unchecked and the option reset, and
            // then Y sets the option back to checked.
            for (GeoInfo geoInfo : optionInfo.getGeoInfoList()) {
                if (geoInfo.getCnName().equals(info.getCnName())
                        && geoInfo.getCode() == info.getCode()
                        && geoInfo.getSubTypeName().equals(info.getSubTypeName())
                        && info.isCheck()
                        ) {
                    optionInfo.setShowPiont(true);
                    optionInfo.setCheck(true);
                    optionInfo.setCheck(true);
                    break;
                }

                // Every station walked without a match clears its own check and the option's
                // flags.
                optionInfo.setShowPiont(false);
                geoInfo.setCheck(false);
                optionInfo.setCheck(false);
            }

        }
        // Redraws the middle list so that the flags set above become visible.
        areaSubwayAdapter.notifyDataSetChanged();
    }
}
