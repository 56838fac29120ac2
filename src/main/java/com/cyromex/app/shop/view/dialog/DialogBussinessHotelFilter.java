/*
 * Builds a hotel filter popup with a price range slider plus star, brand and location categories.
 * loadData fetches the category tree for a city and puts two categories built from the response's
 * star-to-brand map at the front: star at index 0 and brand at index 1. When the brand category is
 * opened, its options are narrowed to the checked stars. The reset and confirm buttons are bound
 * by xUtils injection. Confirm walks the checked items into comma-separated star ids,
 * comma-separated brand codes and one location item, then passes them with the price bounds to
 * CallBackInterface. DialogShow is told true on each show() and false on dismissal.
 */
package com.cyromex.app.shop.view.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.WindowUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.persion.HotelAreaSearchLeftTabAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.GeoOptionInfo;
import com.cyromex.app.shop.entity.hotel.GeoTitleInfo;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.entity.hotel.HotelBrand;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.view.PriceRangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class DialogBussinessHotelFilter {

    private PopupWindow popupWindow;
    private View view;
    RecyclerView rvLeftTitle;
    private RecyclerView rvRight2;
    RecyclerView rvRightContent;
    private LinearLayout linFilter;
    private TextView tvReset;
    private TextView tvConfirm;

    private TextView tvLow;
    private TextView tvHigh;

    private TbiAppActivity activity;
    private List<GeoTitleInfo> geoTitleInfoList;
    private String travelPolicyId;
    private CallBackInterface callBackInterface;
    // 选择最大价格
    private int highRate = 200000;

    public void setOnItemClickListener(OnDialogItemClickListener onItemClickListener) {
        this.onDialogItemClickListener = onItemClickListener;
    }

    OnDialogItemClickListener onDialogItemClickListener;

    /**
     * Filled in initView with 42 slider stops from 100 to 2150 in steps of 50.
     */
    public int[] RANGE_1 = new int[42];

    PriceRangeSeekBar priceRangeSeekBar;
    /**
     * Starts at 100, which equals RANGE_1[0], the slider's lowest stop.
     */
    private Integer lowRate = 100;

    public void setCallBackInterface(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    DialogShow dialogShow;

    public void setDialogShow(DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    public interface OnDialogItemClickListener {
        void onClickItem(int position);
    }

    public interface CallBackInterface {
        public void callBack(String hotelStar,
                             String hotelBrand,
                             Integer lowHotelRate,
                             Integer highHotelRate,
                             GeoInfo checkedGeoInfo);
    }

    public interface DialogShow {
        public void show(boolean flag);
    }

    public DialogBussinessHotelFilter(TbiAppActivity activity) {

        this.activity = activity;
        initView();
        // The inflated view already exists here, so the @Event methods reset and confirm get wired
        // to tv_reset and tv_confirm.
        x.view().inject(this, view);
    }


    private void initView() {

        view = LayoutInflater.from(activity).inflate(R.layout.dialog_bussiness_hotel_filter, null);

        rvLeftTitle = (RecyclerView) view.findViewById(R.id.rv_left_title);
        rvRight2 = (RecyclerView) view.findViewById(R.id.rv_right_2);
        rvRightContent = (RecyclerView) view.findViewById(R.id.rv_right_content);
        linFilter = (LinearLayout) view.findViewById(R.id.lin_filter);
        tvReset = (TextView) view.findViewById(R.id.tv_reset);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvLow = (TextView) view.findViewById(R.id.tv_low);
        tvHigh = (TextView) view.findViewById(R.id.tv_high);
        priceRangeSeekBar = (PriceRangeSeekBar) view.findViewById(R.id.rangeseekbar_1);

        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);

        for (int i = 0; i <= 41; i++) {
            // Example: i = 0 gives 100, i = 38 gives 2000, and i = 41 gives 2150. The three stops
            // above 2000 all read as "all".
            RANGE_1[i] = 50 * (i + 2);
        }
        // Matches the default lowRate of 100.
        tvLow.setText(activity.getString(R.string.money_unit)+"100");
        priceRangeSeekBar.setLabels(RANGE_1, 0, RANGE_1.length - 1);
        priceRangeSeekBar.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(PriceRangeSeekBar bar, int minValue, int maxValue) {
                tvLow.setText(activity.getString(R.string.money_unit)+minValue);
                lowRate = minValue;
                // A top value of 2050 or more sets highRate to the 200000 no-limit value and shows
                // the "all" text. Up to 2000, the value is used as given.
                if (maxValue <= 2000) {
                    tvHigh.setText(activity.getString(R.string.money_unit)+maxValue);
                    highRate = maxValue;
                } else {
                    tvHigh.setText(activity.getString(R.string.dialog_star_all));
                    highRate = 200000;
                }
            }
        });
        priceRangeSeekBar.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {
            @Override
            public String generateLabel(int value) {
                if (value > 2000) {
                    return activity.getString(R.string.dialog_star_all);
                } else {
                    return activity.getString(R.string.money_unit) + value;
                }
            }
        });

        x.view().inject(view);

        // WRAP_CONTENT lasts only until show(View, View) sets an explicit height. The popup keeps
        // that height for later drop-down shows.
        popupWindow.setWidth(RecyclerView.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent_80_bg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on every dismissal, including outside taps and Back, so the DialogShow
                // listener always sees the closing.
                if (dialogShow != null) {
                    dialogShow.show(false);
                }

            }
        });
    }

    public void loadData(String businessId, String countryCode, String cityCode, String cityName) {
        activity.Subscribe(
                activity.getBaseApplication()
                        .getApiExtService(ApiHotelService.class)
                        .getCityAreaV2(businessId, cityCode, countryCode, cityName),
                new IApiReturn<HotelAreaResponse>() {
                    @Override
                    public void run(ApiResult<HotelAreaResponse> result) {
                        // Only a success code updates the lists. On any other code, earlier data
                        // and adapters stay as they were.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            HotelAreaResponse hotelAreaResponse = result.getContent();
                            geoTitleInfoList = hotelAreaResponse.getGeoTitleInfoList();

                            Map<String, List<HotelBrand>> cityBrandInfos = hotelAreaResponse.getCityBrandInfos();
                            Map<String, List<HotelBrand>> cityBrandInfos2 = new HashMap<>();

                            if (cityBrandInfos != null) {
                                // Keys must be numeric strings, or sortMap throws. The sorted copy
                                // keeps descending star order for the two built categories.
                                cityBrandInfos2 = sortMap(cityBrandInfos);
                            }
                            // The brand category is inserted at 0 and then pushed to 1 by the star
                            // category. The listener below relies on these two indices.
                            geoTitleInfoList.add(0, findCityBrandList(cityBrandInfos2));
                            geoTitleInfoList.add(0, findStarByBrand(cityBrandInfos2));

                            rvLeftTitle.setLayoutManager(new LinearLayoutManager(activity));
                            HotelAreaSearchLeftTabAdapter hotelBrandLeftTabAdapter = new HotelAreaSearchLeftTabAdapter(geoTitleInfoList, R.layout.item_hotel_area_filter, rvRightContent, rvRight2);
                            rvLeftTitle.setAdapter(hotelBrandLeftTabAdapter);

                            hotelBrandLeftTabAdapter.setOnResultBrandListenerCall(new HotelAreaSearchLeftTabAdapter.OnResultBrandListenerCall() {
                                @Override
                                public void onResultBrandListenerCall(boolean isBrand, int dataSize, GeoInfo geoInfo, GeoTitleInfo geoTitleInfo) {
                                    // Reacts only when the tapped left tab's title equals the
                                    // brand string. Other tabs change nothing here.
                                    if (activity.getString(R.string.brand).equals(geoTitleInfo.getTitle())) {
                                        GeoTitleInfo brandGeoTitleInfo = geoTitleInfoList.get(1);
                                        GeoTitleInfo starInfo = geoTitleInfoList.get(0);
                                        List<String> checkedStarNames = new ArrayList<>();
                                        if (ListUtil.isNotEmpty(starInfo.getGeoOptionInfoList())) {
                                            for (GeoOptionInfo option : starInfo.getGeoOptionInfoList()) {
                                                if (ListUtil.isNotEmpty(option.getGeoInfoList())) {
                                                    for (GeoInfo info : option.getGeoInfoList()) {
                                                        if (info.isCheck()) {
                                                            // The checked star's id minus one is passed to
                                                            // HotelService.judgeSpecialHotelGrade2. The name it
                                                            // returns is what gets matched against brand option
                                                            // names.
                                                            String starName = HotelService.judgeSpecialHotelGrade2(info.getId() - 1, activity);
                                                            checkedStarNames.add(starName);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // 如果checkedStarNames不为空，就去匹配下
                                        if (checkedStarNames.size() > 0) {
                                            Iterator<GeoOptionInfo> iterator = brandGeoTitleInfo.getGeoOptionInfoList().iterator();
                                            while (iterator.hasNext()) {
                                                GeoOptionInfo brandGeoTitleInfoInner = iterator.next();
                                                if (checkedStarNames.indexOf(brandGeoTitleInfoInner.getName()) == -1) {
                                                    // The iterator's remove is used so the list can
                                                    // shrink while it is being traversed.
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        // Brand options for checked stars (or for every star when
                                        // none is checked) that were removed on an
                                        // earlier pass are added back. The current list is passed
                                        // in so that no option is added twice.
                                        GeoTitleInfo cityBrandList = findCityBrandList(cityBrandInfos, checkedStarNames, brandGeoTitleInfo.getGeoOptionInfoList());

                                        brandGeoTitleInfo.getGeoOptionInfoList().addAll(cityBrandList.getGeoOptionInfoList());

                                    }
                                }
                            });
                        }
                    }
                }
        );


    }

    /**
     * Builds the star category, option type "2". It holds one multi-select option whose labels are
     * the map's star names, in key order.
     */
    private GeoTitleInfo findStarByBrand(Map<String, List<HotelBrand>> cityBrandList) {
        GeoTitleInfo result = new GeoTitleInfo();
        result.setTitle(activity.getString(R.string.star1));
        result.setOptionType("2");
        List<GeoOptionInfo> geoOptionInfos2 = new ArrayList<>();

        Iterator<String> starIt = cityBrandList.keySet().iterator();
        GeoOptionInfo geoOptionInfo2 = new GeoOptionInfo();
        geoOptionInfo2.setMultiple(true);
        List<String> starNames = new ArrayList<>();
        while (starIt.hasNext()) {
            String starId = starIt.next();
            // Throws NumberFormatException if a key is not an integer string.
            String starName = HotelService.judgeSpecialHotelGrade2(Integer.valueOf(starId), activity);
            starNames.add(starName);
        }
        geoOptionInfo2.setDataStr(starNames);

        geoOptionInfos2.add(geoOptionInfo2);
        result.setGeoOptionInfoList(geoOptionInfos2);

        return result;
    }

    // 将每个星级的品牌作为一个选项放入品牌分类
    private GeoTitleInfo findCityBrandList(Map<String, List<HotelBrand>> cityBrandList) {
        // One multi-select option per map entry, option type "3". GeoOptionInfo.setData turns each
        // entry into an option.
        GeoTitleInfo result = new GeoTitleInfo();
        result.setTitle(activity.getString(R.string.brand));
        result.setOptionType("3");
        List<GeoOptionInfo> geoOptionInfos2 = new ArrayList<>();
        Set<Map.Entry<String, List<HotelBrand>>> cityBrandEntrySet = cityBrandList.entrySet();
        for (Map.Entry<String, List<HotelBrand>> entry : cityBrandEntrySet) {
            GeoOptionInfo geoOptionInfo = new GeoOptionInfo();
            geoOptionInfo.setData(entry, activity);
            geoOptionInfo.setMultiple(true);
            geoOptionInfos2.add(geoOptionInfo);
        }
        result.setGeoOptionInfoList(geoOptionInfos2);
        return result;
    }

    // 只保留星级名称在 starNames 中（starNames 为空时不限星级）、且不在 selectGeoOptionInfo 中的品牌选项
    private GeoTitleInfo findCityBrandList(Map<String, List<HotelBrand>> cityBrandList, List<String> starNames, List<GeoOptionInfo> selectGeoOptionInfo) {
        // Copies the map into a HashMap, so a null map yields an empty category and the iteration
        // order is not the caller's.
        Map<String, List<HotelBrand>> cityBrandList2 = new HashMap<>();
        if (cityBrandList != null) {
            cityBrandList2.putAll(cityBrandList);
        }
        GeoTitleInfo result = new GeoTitleInfo();
        result.setTitle(activity.getString(R.string.brand));
        result.setOptionType("3");
        List<GeoOptionInfo> geoOptionInfos2 = new ArrayList<>();
        Set<Map.Entry<String, List<HotelBrand>>> cityBrandEntrySet = cityBrandList2.entrySet();
        for (Map.Entry<String, List<HotelBrand>> entry : cityBrandEntrySet) {
            // 因为需要由id来进行名字转义,所以取id,
            String starName = HotelService.judgeSpecialHotelGrade2(Integer.parseInt(entry.getKey()), activity);
            // The match is a substring test on the list's text form, e.g. "[A, B]". An empty list
            // accepts every star.
            if (starNames.isEmpty() || starNames.toString().contains(starName)) {
                GeoOptionInfo geoOptionInfo = new GeoOptionInfo();
                geoOptionInfo.setData(entry, activity);
                geoOptionInfo.setMultiple(true);
                // 如果已在列表中就去掉
                Boolean isAdd = true;
                for (GeoOptionInfo geoOption : selectGeoOptionInfo) {
                    // Duplicates are judged by option name only.
                    if (geoOptionInfo.getName().equals(geoOption.getName())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    geoOptionInfos2.add(geoOptionInfo);
                }
            }
        }
        result.setGeoOptionInfoList(geoOptionInfos2);
        return result;
    }

    @Event(R.id.tv_reset)
    private void reset(View view) {
        tvLow.setText(activity.getString(R.string.money_unit)+"100");
        tvHigh.setText(activity.getString(R.string.money_unit)+activity.getString(R.string.dialog_star_all));
        // Rebuilding the labels returns the slider to its full 100–2150 range.
        priceRangeSeekBar.setLabels(RANGE_1, 0, RANGE_1.length - 1);

        if (ListUtil.isNotEmpty(geoTitleInfoList)) {
            for (GeoTitleInfo geoTitleInfo : geoTitleInfoList) {
                geoTitleInfo.setCheck(false);
                List<GeoOptionInfo> geoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
                if (ListUtil.isNotEmpty(geoOptionInfoList)) {
                    for (GeoOptionInfo geoOptionInfo : geoOptionInfoList) {
                        geoOptionInfo.setCheck(false);
                        List<GeoInfo> geoInfoList = geoOptionInfo.getGeoInfoList();
                        // Every option under each category is expected to carry a non-null GeoInfo
                        // list.
                        for (GeoInfo geoInfo : geoInfoList) {
                            geoInfo.setCheck(false);
                        }
                    }
                }
            }
        }
        // Adapters exist only after a successful loadData, hence the null checks.
        if (rvRightContent.getAdapter() != null) {
            rvRightContent.getAdapter().notifyDataSetChanged();
        }
        if (rvLeftTitle.getAdapter() != null) {
            rvLeftTitle.getAdapter().notifyDataSetChanged();
        }


    }

    @Event(R.id.tv_confirm)
    private void confirm(View view) {

        // Walks a shallow copy of the list, so a null list simply yields empty results.
        List<GeoTitleInfo> list = new ArrayList<>();
        if (geoTitleInfoList != null) {
            list.addAll(geoTitleInfoList);
        }

        StringBuffer starStr = new StringBuffer();
        StringBuffer brandStr = new StringBuffer();

        GeoInfo checkedGeoInfo = null;

        if (ListUtil.isNotEmpty(list)) {
            for (GeoTitleInfo geoTitleInfo : list) {
                List<GeoOptionInfo> geoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
                if (ListUtil.isNotEmpty(geoOptionInfoList)) {
                    for (GeoOptionInfo geoOptionInfo : geoOptionInfoList) {
                        List<GeoInfo> geoInfoList = geoOptionInfo.getGeoInfoList();
                        for (GeoInfo geoInfo : geoInfoList) {
                            if (geoInfo.isCheck()) {
                                // The category is chosen by title text, with star checked first,
                                // then brand; any other category supplies the location item.
                                if (geoTitleInfo.getTitle().contains(activity.getString(R.string.star1))) {
                                    if(geoInfo.getId() == 1){
                                        // Id 1 also sends 0. Example: checked star ids 1 and 4
                                        // give "1,0,4,".
                                        starStr.append(geoInfo.getId() + ","+(geoInfo.getId()-1)+",");
                                    }else {
                                        starStr.append(geoInfo.getId() + ",");
                                    }
                                } else if (geoTitleInfo.getTitle().contains(activity.getString(R.string.brand))) {
                                    brandStr.append(geoInfo.getCode() + ",");
                                } else {
                                    checkedGeoInfo = geoInfo;
                                    // Stops only the innermost GeoInfo loop. A checked item in a
                                    // later option or category replaces this one.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (callBackInterface != null) {
            String starsStr = "";
            String brandsStr = "";
            // Drops the trailing comma. Example: "1,0,4," becomes "1,0,4", and an empty buffer
            // stays "".
            if (starStr.length() >= 2) {
                starsStr = starStr.toString().substring(0, starStr.length() - 1);
            }
            if (brandStr.length() >= 2) {
                brandsStr = brandStr.toString().substring(0, brandStr.length() - 1);
            }
            callBackInterface.callBack(starsStr, brandsStr, lowRate, highRate, checkedGeoInfo);
            // The popup closes only when a callback is registered. Otherwise confirm leaves it
            // open.
            dismiss();
        }

    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View vRootBg, View vTitleBg) {

        // Example: root 1920 px, status bar 72 and title 144 give 1704. The 4 px added below makes
        // the popup 1708 px tall, drawn from the top-left of the window.
        int popupHeight = vRootBg.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - vTitleBg.getHeight();

        popupWindow.setHeight(popupHeight + 4);
        popupWindow.showAtLocation(vRootBg, Gravity.TOP | Gravity.START, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public void show(View view) {
        // Opens below the anchor with the current height setting. That is WRAP_CONTENT unless the
        // other show() set a height earlier.
        popupWindow.showAsDropDown(view, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    // 按星级 key 降序排序
    private Map<String, List<HotelBrand>> sortMap(Map<String, List<HotelBrand>> map) {
        List<Map.Entry<String, List<HotelBrand>>> entryList = new ArrayList<>(map.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, List<HotelBrand>>>() {
            @Override
            public int compare(Map.Entry<String, List<HotelBrand>> o1, Map.Entry<String, List<HotelBrand>> o2) {
                // Example: keys "3", "5", "4" sort to 5, 4, 3, and the LinkedHashMap below keeps
                // that order.
                return Integer.parseInt(o2.getKey()) - Integer.parseInt(o1.getKey());
            }
        });

        Map<String, List<HotelBrand>> map2 = new LinkedHashMap<>();
        for (Map.Entry<String, List<HotelBrand>> entry : entryList) {
            map2.put(entry.getKey(), entry.getValue());
        }
        return map2;
    }

}
