/*
 * Drives a hotel list screen. It reads a Hotel search from the launching intent, copies it into a
 * HotelNew request object and fills the date and keyword fields. The date picker and area search
 * report back through onActivityResult, which updates both objects and calls refreshData. The sort
 * and condition dialogs edit the request and call refreshDataNoResetRadius; both hooks are empty
 * here and left to subclasses. Paging arrives through onRequest, which sets the page number and
 * calls loadData; loadData sends hotelNew and passes the converted list, or null, to up to two
 * registered listeners. initAllData must run before any handler, because it creates hotel and
 * hotelNew.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelQueryRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.dialog.DialogBussinessHotelFilter2;
import com.cyromex.app.shop.view.dialog.DialogPHotelSort;
import com.cyromex.app.shop.view.inter.CallBackMapResponseListener;
import com.cyromex.app.shop.view.inter.CallBackResponseListener;
import com.cyromex.app.shop.view.inter.RequestHotelListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店模块列表
 * 
 * @param <S>
 *            Service 泛型
 */
public abstract class PCommonHotelListAcitivity<S extends HotelService> extends BaseCommonActivity<HotelService> implements RequestHotelListener {
    /**
     * The views below are bound by xUtils from the layout ids, so handlers may use them only after
     * injection has run.
     */
    @ViewInject(R.id.common_hotel_search_start)
    private TextView common_hotel_search_start;
    @ViewInject(R.id.common_hotel_search_end)
    private TextView common_hotel_search_end;
    @ViewInject(R.id.common_hotel_search_et)
    private TextView common_hotel_search_et;
    @ViewInject(R.id.tv_condition)
    TextView tvCondition;
    @ViewInject(R.id.iv_condition)
    ImageView ivConditioon;
    @ViewInject(R.id.lin_tab)
    public LinearLayout linTab;
    @ViewInject(R.id.iv_price_sort)
    ImageView ivPriceSort;
    @ViewInject(R.id.iv_search_clear)
    ImageView ivSearchClear;
    /**
     * Request object that loadData sends. initAllData builds it from hotel, and every handler then
     * changes it in place: dates, keyword, geo, sort, price range, star rate, brand, page number
     * and sId.
     */
    public HotelNew hotelNew;
    /** 页面分页行数 */
    public Integer pageSize = 20;
    /** 酒店类型 */
    public String hotelType = "1";

    /**
     * Arrival and departure strings held by the screen; they seed the date picker, and
     * setViewTextValue replaces them with its result.
     */
    public String hotelStartDateStr;
    public String hotelEndDateStr;
    /** 城市Id */
    public String cityId;
    /**
     * Hotel-ARG
     */
    public Hotel hotel;
    /**
     * Both dialogs are created on first use and reused, so their state survives between openings.
     */
    private DialogPHotelSort dialogPHotelSort;
    private DialogBussinessHotelFilter2 dialogBussinessHotelFilter;
    /**
     * Sort options whose keys become hotelNew's sort type by list position: position 0 gives "4"
     * and position 1 gives "2". The list is built together with dialogPHotelSort, so it exists
     * whenever that dialog does.
     */
    private ArrayList<CustomData> sortList;
    /** 是否切换列表 */
    private boolean isSwitchList = false;

    public boolean isSwitchList() {
        return isSwitchList;
    }

    public void setSwitchList(boolean isSwitchList) {
        this.isSwitchList = isSwitchList;
    }

    /**
     * Gets every loadData result; onDestroy nulls it, so a response arriving after destruction
     * reaches no one.
     */
    private CallBackResponseListener callBackResponseListener;

    public void setCallBackResponseListener(CallBackResponseListener responseListener) {
        callBackResponseListener = responseListener;
    }

    /**
     * Gets the same hotel list, or the same null, as callBackResponseListener on every response.
     */
    private CallBackMapResponseListener callBackMapResponseListener;

    public void setCallBackMapResponseListener(CallBackMapResponseListener responseListener) {
        callBackMapResponseListener = responseListener;
    }

    /**
     * The Hotel comes first from IntentUtil's stored extra, otherwise from the
     * "hotelQueryToHotelList" extra. The price bounds are fixed at 100.0 and 20000, the pair
     * setPriceStatusColor treats as the unfiltered default.
     */
    @Override
    protected void initAllData() {
        hotel = (Hotel) IntentUtil.get().getSerializableExtra(ctx);
        if (hotel == null) {
            hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");
        }
        hotelNew = new HotelNew();
        hotelStartDateStr = hotel.getArrivalDate();
        hotelEndDateStr = hotel.getDepartureDate();
        hotelNew.setHotelNewData(hotel);
        hotelNew.setPageSize(pageSize);
        hotelNew.setLowRate(100.0);
        hotelNew.setHighRate(20000);
        
        // A geo filter passed in is already active, so the condition tab starts orange; the views
        // are null-checked before use.
        hotelNew.setGeoInfo(hotel.getGeoInfo());
        if(hotelNew.getGeoInfo() != null){
            if(tvCondition != null && ivConditioon != null){
                tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
                ivConditioon.setImageResource(R.mipmap.ic_hotle_orange_down);
            }
        }

        if (hotel != null) {
            cityId = hotel.getCityId();
            hotelStartDateStr = hotel.getArrivalDate();
            hotelEndDateStr = hotel.getDepartureDate();
            // The keyword is shown first, but a geo name overrides it: keyword "A" with geo name
            // "B" leaves the field showing "B". The clear icon appears only when something is
            // shown.
            String value = "";
            if (Validator.isNotEmpty(hotel.getKeyWord())) {
                value = hotel.getKeyWord();
                ValidatorUtil.setTextVal(common_hotel_search_et, hotel.getKeyWord());
            }
            if (hotel.getGeoInfo() != null) {
                value = hotel.getGeoInfo().getCnName();
            }
            if(Validator.isNotEmpty(value)){
                ivSearchClear.setImageResource(R.mipmap.ic_clear);
            }
            ValidatorUtil.setTextVal(common_hotel_search_et, value);
            // Dates are formatted for display by the service's toDate; the raw strings stay in
            // hotel and hotelNew.
            ValidatorUtil.setTextVal(common_hotel_search_start, getTbiService().toDate(hotel.getArrivalDate()));
            ValidatorUtil.setTextVal(common_hotel_search_end, getTbiService().toDate(hotel.getDepartureDate()));
        }

    }
    
    public Hotel getHotel() {
        return hotel;
    }
    
    public HotelNew getHotelNew() {
        return hotelNew;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            hotelNew.setsId(null);
            hotel.setsId(null);
            if (requestCode == 2001) {
                setViewTextValue(data);
            } else if (requestCode == 8195) {
                // The display prefers the keyword, then the geo name, else it empties the field.
                // Both values are stored even when null, so an empty return drops the previous
                // keyword and location.
                String keyword = data.getStringExtra("key");
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
                if (Validator.isNotEmpty(keyword)) {
                    ValidatorUtil.setTextVal(common_hotel_search_et, keyword);
                } else {
                    if (geoInfo != null) {
                        ValidatorUtil.setTextVal(common_hotel_search_et, geoInfo.getCnName());
                    } else {
                        ValidatorUtil.setTextVal(common_hotel_search_et, null);
                    }
                }
                if(Validator.isNotEmpty(keyword) || geoInfo != null){
                    ivSearchClear.setImageResource(R.mipmap.ic_clear);
                }
                hotelNew.setKeyWord(keyword);
                hotelNew.setGeoInfo(geoInfo);
                
            }
            refreshData();
        }
    }

    /**
     * 更新数据
     */
    public void refreshData() {
    }
    /**
     * 更新数据 在多选过滤中使用
     */
    public void refreshDataNoResetRadius() {
    }

    /**
     * 加载网络数据
     */
    public void loadData() {
        // setFilter merges hotel with the current keyword and geo before each request, so edits
        // made by the handlers are carried into it.
        hotelNew.setFilter(hotel, hotelNew.getKeyWord(), hotelNew.getGeoInfo());

        IApiReturn<HotelQueryRequest> subscriber = new IApiReturn<HotelQueryRequest>() {

            @Override
            public void run(ApiResult<HotelQueryRequest> data) {
                // Success needs the SUCCESS code, non-null content and a non-empty result.
                // Anything else sends null to the listeners, so an empty page and a failed call
                // look the same to them.
                if (data.getCode() == ApiCodeEnum.SUCCESS.getCode() && data.getContent() != null && ListUtil.isNotEmpty(data.getContent().getResult())) {
                    List<Hotel> hotels = new ArrayList<Hotel>();
                    // The response message is kept as sId; the handlers reset it to null whenever
                    // the search criteria change.
                    hotelNew.setsId(data.getMessage());
                    for (HotelNew hotelNew : data.getContent().getResult()) {
                        // Each result is converted with the original search's max city rate.
                        hotels.add(new Hotel(hotelNew, hotel.getMaxCityRate()));
                    }

                    if (callBackResponseListener != null) {
                        callBackResponseListener.onResoinse(hotels);
                    }
                    if (callBackMapResponseListener != null) {
                        callBackMapResponseListener.onResoinse(hotels);
                    }
                } else {
                    if (callBackResponseListener != null) {
                        callBackResponseListener.onResoinse(null);
                    }
                    if (callBackMapResponseListener != null) {
                        callBackMapResponseListener.onResoinse(null);
                    }
                }
                // The progress dialog is dismissed on both branches.
                DialogUtil.dismissProgress();
            }
        };

        // The callback above is subscribed to the getHotels call of the Persion hotel service
        // through the base class.
        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Persion.class).getHotels(hotelNew), false, subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callBackResponseListener = null;
        callBackMapResponseListener = null;
    }

    /**
     * 回退
     * 
     * @param v
     */
    @Event(R.id.base_back)
    private void back(View v) {
        onBackPressed();
    }

    @Event(value = { R.id.common_hotel_search_start_rl, R.id.common_hotel_order_start_ll })
    private void searchDateClk(View v) {
        // Opens the picker on the current range with isEndDateInput false; the result returns
        // under code 2001.
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", hotelStartDateStr);
        bundle.putString("selectdateEndDate", hotelEndDateStr);
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());

        // For region type "2" the picker also gets showStartDate, set to the current time plus
        // seven days in milliseconds, passed as a string.
        if ("2".equals(hotel.getRegionType())) {
            Calendar rightNow = Calendar.getInstance();
            rightNow.add(Calendar.DAY_OF_MONTH, 7);
            bundle.putString("showStartDate", rightNow.getTimeInMillis() + "");
        }
        
        intent.putExtras(bundle);
        
        this.startActivityForResult(intent, 2001);
    }

    /**
     * 跳转到区域搜索
     * 
     * @param v
     */
    @Event(value = { R.id.common_hotel_search_itll })
    private void goHotelAreaSel(View v) {
        // Passes the city, hotel type and the field's current text as "key"; the choice returns
        // under code 8195.
        Intent intent = new Intent(ctx, HotelAreaSearchActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("hotelType", hotelType);
        intent.putExtra("travelPolicyId", "111");
        intent.putExtra("sourcePage", "persion");
        intent.putExtra("key", common_hotel_search_et.getText().toString());
        startActivityForResult(intent, 8195);
    }

    /**
     * 排序
     * 
     * @param view
     */
    @Event(value = { R.id.lay_sort })
    private void priceSort(View view) {
        // The clicked view is cast to TextView, so lay_sort must be one.
        showSortDialog((TextView) view);
    }

    /**
     * 显示排序dialog
     */
    private void showSortDialog(final TextView view) {
        // The pressed icon shows while the dialog is open; the dismiss listener below restores the
        // unpressed look.
        setPriceStatusColor(view, hotelNew.getLowRate(), hotelNew.getHighRate(), hotelNew.getSortType(), true);
        // Listeners are set again on every opening so they capture the current view.
        if (dialogPHotelSort == null) {
            dialogPHotelSort = new DialogPHotelSort(ctx);
            sortList = new ArrayList<>();
            sortList.add(new CustomData("4", getString(R.string.recommend_sort_price_high)));
            sortList.add(new CustomData("2", getString(R.string.recommend_sort_price_low)));
            dialogPHotelSort.setData(sortList);
        }
        dialogPHotelSort.setOnDismissListener(new DialogPHotelSort.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPriceStatusColor(view, hotelNew.getLowRate(), hotelNew.getHighRate(), hotelNew.getSortType(), false);
            }
        });
        dialogPHotelSort.setOnDialogItemClickListener(new DialogPHotelSort.OnDialogItemClickListener() {
            @Override
            public void onClickItem(int position, int startPrice, int endPrice) {
                // A negative position means no sort, which clears the sort type but still applies
                // the chosen price range.
                if (position >= 0) {
                    hotelNew.setSortType(sortList.get(position).getKey());
                } else {
                    hotelNew.setSortType(null);
                }

                hotelNew.setLowRate((double) startPrice);
                hotelNew.setHighRate(endPrice);

                // The dialog is dismissed before recoloring and reloading, with the new values
                // passed in directly.
                dialogPHotelSort.dismiss();
                setPriceStatusColor(view, (double) startPrice, endPrice, hotelNew.getSortType(), false);
                refreshDataNoResetRadius();

            }
        });
        dialogPHotelSort.show(linTab);
    }

    /**
     * 设置价格和排序颜色
     */
    private void setPriceStatusColor(TextView view, double lowRate, Integer highRate, String sortType, boolean pressed) {

        // Gray only for the default state: 100.0, 20000 and no sort. A low rate of 200.0 turns the
        // label orange. highRate is unboxed here, so it must not be null.
        if (lowRate == 100.0 && highRate == 20000 && Validator.isEmpty(sortType)) {
            view.setTextColor(getResources().getColor(R.color.base_main_txt));
            if (!pressed) {
                ivPriceSort.setImageResource(R.mipmap.ic_hotel_down);
            } else {
                ivPriceSort.setImageResource(R.mipmap.ic_hotle_gray_up);
            }
        } else {
            view.setTextColor(getResources().getColor(R.color.tt_light_orange));
            if (!pressed) {
                ivPriceSort.setImageResource(R.mipmap.ic_hotle_orange_down);
            } else {
                ivPriceSort.setImageResource(R.mipmap.ic_hotle_sort);
            }
        }
    }

    /**
     * 控件赋值
     * 
     * @param data
     */
    public void setViewTextValue(Intent data) {
        // An empty date leaves hotel and hotelNew unchanged, yet the matching date string field is
        // still overwritten with that empty value.
        Bundle bundle = data.getExtras();
        if (null == bundle) return;
        hotelStartDateStr = bundle.getString("selectdateStartDate");
        if (!Validator.isEmpty(hotelStartDateStr)) {
            common_hotel_search_start.setText(DateUtil.getMMDD(hotelStartDateStr));
            hotel.setArrivalDate(hotelStartDateStr);
            hotelNew.setArrivalDate(hotelStartDateStr);
        }
        hotelEndDateStr = bundle.getString("selectdateEndDate");
        if (!Validator.isEmpty(hotelEndDateStr)) {
            common_hotel_search_end.setText(DateUtil.getMMDD(hotelEndDateStr));
            hotel.setDepartureDate(hotelEndDateStr);
            hotelNew.setDepartureDate(hotelEndDateStr);
        }

        // The whole result Intent is posted on RxBus for any subscriber watching date changes.
        RxBus.getDefault().post(data);
    }

    /**
     * 条件
     * 
     * @param view
     */
    @Event(value = { R.id.lay_condition })
    private void condition(View view) {
        // The condition counts as active when a star rate, brand or geo filter is set.
        if (Validator.isNotEmpty(hotelNew.getStarRate()) || Validator.isNotEmpty(hotelNew.getBrandId()) || hotelNew.getGeoInfo() != null) {
            ivConditioon.setImageResource(R.mipmap.ic_hotle_sort);
        } else {
            ivConditioon.setImageResource(R.mipmap.ic_hotle_gray_up);
        }
        // The dialog is loaded once, with the city that hotel has on first opening.
        if (dialogBussinessHotelFilter == null) {
            dialogBussinessHotelFilter = new DialogBussinessHotelFilter2(ctx);
            dialogBussinessHotelFilter.setSourcePage("persion");
            dialogBussinessHotelFilter.setLinPriceGone();
            dialogBussinessHotelFilter.setRANGE_1();
            dialogBussinessHotelFilter.loadData(hotel.getCityId(), "1,2", "", hotelNew.getHotelType(),hotelNew.getGeoInfo());
        }
        // Synced on every opening, because the area search may have changed the geo filter since
        // the last one.
        dialogBussinessHotelFilter.setGeoInfo(hotelNew.getGeoInfo());
        dialogBussinessHotelFilter.setOnDismissListener(new DialogBussinessHotelFilter2.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!Validator.isNotEmpty(hotelNew.getStarRate()) && !Validator.isNotEmpty(hotelNew.getBrandId()) && hotelNew.getGeoInfo() == null) {
                    ivConditioon.setImageResource(R.mipmap.ic_hotel_down);
                } else {
                    ivConditioon.setImageResource(R.mipmap.ic_hotle_orange_down);
                }
            }
        });
        dialogBussinessHotelFilter.setCallBackInterface(new DialogBussinessHotelFilter2.CallBackInterface() {
            @Override
            public void callBack(String starRate, String brandId, Integer minRate, Integer maxRate, GeoInfo geoInfo) {
                // The chosen filters replace the previous ones, including geo; null or empty
                // values clear them.
                hotelNew.setStarRate(starRate);
                hotelNew.setBrandId(brandId);
                hotelNew.setGeoInfo(geoInfo);

                if (Validator.isNotEmpty(starRate) || Validator.isNotEmpty(brandId) || geoInfo != null) {
                    tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
                } else {
                    tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
                }
                // With no keyword, the field may still show a geo name that the filter just
                // replaced, so it is emptied.
                if(Validator.isEmpty(hotelNew.getKeyWord())){
                    ValidatorUtil.setTextVal(common_hotel_search_et,"");
                }
                refreshDataNoResetRadius();

            }
        });
        dialogBussinessHotelFilter.show(linTab);
    }

    @Event(R.id.iv_search_clear)
    private void clear(View v) {
        // Acts only when the field has text. It drops keyword, geo and sId, restores the search
        // icon and runs a full refresh.
        if (Validator.isNotEmpty(common_hotel_search_et.getText().toString())) {
            hotelNew.setKeyWord(null);
            hotelNew.setGeoInfo(null);
            hotelNew.setsId(null);
            ivSearchClear.setImageResource(R.mipmap.ic_search);
            ValidatorUtil.setTextVal(common_hotel_search_et, "");
            refreshData();
        }
    }

    /**
     * 实现 RequestHotelListener 接口方法
     */
    @Override
    public void onRequest(int pageNum) {
        // The page number is set before loading, so loadData sends the page the list asked for.
        hotelNew.setPageNum(pageNum);
        loadData();
    }

}
