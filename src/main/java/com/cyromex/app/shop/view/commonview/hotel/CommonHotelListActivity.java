/*
 * Hosts a hotel search result screen that switches between a list fragment and a map fragment
 * stacked in one container, and is meant to be extended by concrete activities. A Hotel query
 * arrives in the intent. onCreate copies it into a HotelNew request object with default paging,
 * price range and hotel type, then fills the search box, dates and price-limit text. Each user
 * action (date picker, area or keyword picker, agreement dialog, condition filter, clear) edits
 * hotelNew or hotel, then calls refreshData or refreshDataNoResetRadius; both reset paging and
 * call loadData. loadData sends hotelNew to the company hotel API and passes the converted list,
 * or null, to the registered list and map listeners.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelQueryRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.dialog.DialogBussinessHotelFilter2;
import com.cyromex.app.shop.view.dialog.DialogPHotelScoreAndStart;
import com.cyromex.app.shop.view.fragment.company.CHotelShowListFragment;
import com.cyromex.app.shop.view.fragment.company.CHotelShowMapFragment;
import com.cyromex.app.shop.view.inter.CallBackMapResponseListener;
import com.cyromex.app.shop.view.inter.CallBackResponseListener;
import com.cyromex.app.shop.view.persion.hotel.HotelAreaSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:  列表公共继承
 */
@ContentView(R.layout.activity_common_hotel_list)
public abstract class CommonHotelListActivity extends BaseCommonActivity {

    /**
     * The query passed in through the intent. Later steps write dates, customers, participant ids,
     * radius and sId back into it, and loadData hands it to hotelNew.setFilter on every request.
     */
    private Hotel hotel;
    /**
     * Request object sent by loadData. It holds paging, price range, star, brand, hotel type,
     * keyword and geo filter, and the sId stored after the last successful search.
     */
    private HotelNew hotelNew;
    private String defaultSort;
    private List<KeyValueCheck> areas;

    @ViewInject(R.id.common_hotel_search_et)
    private TextView common_hotel_search_et;

    @ViewInject(R.id.common_hotel_search_start)
    private TextView common_hotel_search_start;

    @ViewInject(R.id.common_hotel_search_end)
    private TextView common_hotel_search_end;

    @ViewInject(R.id.common_hotel_search_txt)
    RelativeLayout common_hotel_search_txt;

    @ViewInject(R.id.lin_tab)
    LinearLayout linTab;

    @ViewInject(R.id.rl_hotel_content)
    FrameLayout flHotelContent;

    @ViewInject(R.id.tv_travelpolicy_limit)
    TextView tvTravelLimit;
    @ViewInject(R.id.tv_map)
    TextView tvMapmodel;//地图列表切换

    @ViewInject(R.id.tv_condition)
    TextView tvCondition;//按条件筛选
    @ViewInject(R.id.iv_condition)
    ImageView ivConditioon;//按条件筛选

    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;//协议筛选
    @ViewInject(R.id.iv_price_sort)
    ImageView ivPriceSort;//协议筛选

    private String travelPolicyId;
    private String cityId;//城市ID
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    private DialogBussinessHotelFilter2 dialogBussinessHotelFilter;//条件筛选
    private DialogPHotelScoreAndStart dialogStar;//协议
    private ArrayList<CustomData> starList;//协议数据
    private CHotelShowListFragment cHotelShowListFragment;
    private CHotelShowMapFragment cHotelShowMapFragment;
    /**
     * Copied into hotelNew in onCreate and again on each refresh.
     */
    private Integer pageSize = 20;
    private int selectPriceIndex;
    /**
     * Used as the default high rate. condition() compares against the literal 20000, so its icon
     * test matches the default only while this value stays 20000.
     */
    private int maxHightRate = 20000;

    @ViewInject(R.id.iv_search_clear)
    ImageView ivSearchClear;//清除搜索框中文字


    public Integer getPageSize() {
        return pageSize;
    }


    public void setCallBackResponseListener(CallBackResponseListener callBackResponseListener) {
        this.callBackResponseListener = callBackResponseListener;
    }

    /**
     * Receives each batch from loadData: a converted list, or null when the call fails or returns
     * nothing.
     */
    private CallBackResponseListener callBackResponseListener;//列表数据回调接口


    public void setCallBackMapResponseListener(CallBackMapResponseListener callBackMapResponseListener) {
        this.callBackMapResponseListener = callBackMapResponseListener;
    }

    /**
     * Gets the same batch as the list listener, in the same callback run.
     */
    private CallBackMapResponseListener callBackMapResponseListener;//地图数据回调接口


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before super.onCreate, and every injected view is touched only after
        // that call.
        this.hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");

        // The request object is created empty here and filled from hotel at the end of onCreate,
        // after the views are set up.
        hotelNew = new HotelNew();
        hotelStartDateStr = this.hotel.getArrivalDate();
        hotelEndDateStr = this.hotel.getDepartureDate();
        this.defaultSort = this.hotel.getSort();
        super.onCreate(savedInstanceState);
        cHotelShowListFragment = new CHotelShowListFragment();
        cHotelShowMapFragment = new CHotelShowMapFragment();
        // Both fragments share one container and are told apart by their string tags, which
        // showFragment uses in map() and onBackPressed.
        addFragment(R.id.rl_hotel_content, cHotelShowListFragment, getString(R.string.hotel_show_list));
        addFragment(R.id.rl_hotel_content, cHotelShowMapFragment, getString(R.string.hotel_show_map), true);
        if (this.hotel != null) {
            cityId = this.hotel.getCityId();

            List<OrderHotelRoomCustomer> orderHotelRoomCustomers = this.hotel.getOrderHotelRoomCustomers();
            if (orderHotelRoomCustomers != null) {
                // Only the first customer's travel policy is kept; it is passed to the area picker
                // and to the condition filter.
                travelPolicyId = orderHotelRoomCustomers.get(0).getTravelPolicyId();
            }

            hotelStartDateStr = this.hotel.getArrivalDate();
            hotelEndDateStr = this.hotel.getDepartureDate();

            //  判断关键字是不是有值
            String searchTxt = "";

            if (Validator.isNotEmpty(hotel.getKeyWord())) {
                searchTxt = this.hotel.getKeyWord();

                ValidatorUtil.setTextVal(common_hotel_search_et, hotel.getKeyWord());
            }
            // 商圈or位置
            if (hotel.getGeoInfo() != null) {
                // A geo name overrides the keyword for display, so with both set the box shows the
                // geo name while hotel keeps the keyword. The condition label also turns orange to
                // mark a location filter as active.
                searchTxt = hotel.getGeoInfo().getCnName();
                tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
            }
            if (Validator.isNotEmpty(searchTxt)) {
                // 有搜索内容时显示清空按钮
                ivSearchClear.setImageResource(R.mipmap.ic_clear);
            }
            //搜索框中重新赋值
            ValidatorUtil.setTextVal(common_hotel_search_et, searchTxt);

            ValidatorUtil.setTextVal(common_hotel_search_start, toDate(this.hotel.getArrivalDate()));
            ValidatorUtil.setTextVal(common_hotel_search_end, toDate(this.hotel.getDepartureDate()));
            //判断有没有限价传过来
            if (this.hotel.getMaxCityRate() < 999999) {
                ValidatorUtil.setTextVal(tvTravelLimit, String.format(getString(R.string.city_travel_limit_tips), NumUtil.formatStr(this.hotel.getMaxCityRate())));
            } else {
                ValidatorUtil.setTextVal(tvTravelLimit, getString(R.string.city_travel_limit_tips_no_limit));
            }
        }


        //   参数对象转换
        hotelNew.setHotelNewData(hotel);
        // These defaults (page size, a price range of 100 to 20000, hotel type "1") form the
        // unfiltered state that condition() tests when it picks its icons.
        hotelNew.setPageSize(pageSize);
        hotelNew.setLowRate(100);
        hotelNew.setHighRate(maxHightRate);
        hotelNew.setHotelType("1");
        hotelNew.setMaxCityRate(hotel.getMaxCityRate());
        hotelNew.setGeoInfo(hotel.getGeoInfo());
        //日语环境隐藏搜索按钮
        if ("ja".equals(LanguageSeting.getCurLanguage(ctx))) {
            common_hotel_search_txt.setVisibility(View.GONE);
        }
    }


    public Hotel getHotel() {
        return hotel;
    }

    public HotelNew getHotelNew() {
        return hotelNew;
    }

    private boolean isUpdate = false;

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isSwitchList() {
        return isSwitchList;
    }

    public void setSwitchList(boolean switchList) {
        isSwitchList = switchList;
    }

    private boolean isSwitchList = false;

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public CHotelShowListFragment getcHotelShowListFragment() {
        return cHotelShowListFragment;
    }

    public CHotelShowMapFragment getcHotelShowMapFragment() {
        return cHotelShowMapFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling before the result code is checked, so a picker that returns
        // no data changes nothing.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {

            // 2001 matches the request started by searchDateClk; setViewTextValue also starts the
            // reload.
            if (requestCode == 2001) {
                // 日历返回
                setViewTextValue(data);

            } else if (requestCode == 8195) {

                //keyword和商圈
                String key = data.getStringExtra("key");
                // Reply from the area picker started by goHotelAreaSel. A non-empty keyword is
                // shown in preference to the geo name, but both values are stored in hotelNew. The
                // clear icon is set only when one of them exists.
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");

                if (Validator.isNotEmpty(key)) {
                    ValidatorUtil.setTextVal(common_hotel_search_et, key);
                } else {
                    if (geoInfo != null) {
                        //搜索框中重新赋值
                        ValidatorUtil.setTextVal(common_hotel_search_et, geoInfo.getCnName());
                    } else {
                        ValidatorUtil.setTextVal(common_hotel_search_et, null);
                    }
                }
                if (Validator.isNotEmpty(key) || geoInfo != null) {
                    // 有搜索内容时显示清空按钮
                    ivSearchClear.setImageResource(R.mipmap.ic_clear);
                }

                hotelNew.setKeyWord(key);
                hotelNew.setGeoInfo(geoInfo);
                // This reload resets the search radius to 20000.
                refreshData();
            } else if (requestCode == 8196) {

                // For 8196 the returned customers replace those on hotel, and their ids become the
                // participant id list. No reload starts here, so the new ids reach the request on
                // the next loadData through setFilter.
                Hotel ho = (Hotel) data.getSerializableExtra("cChoiceEmployee");
                //记录选中的客户id到pager对象中,后面好取出来做搜索
                this.hotel.setOrderHotelRoomCustomers(ho.getOrderHotelRoomCustomers());

                List<OrderHotelRoomCustomer> orderHotelRoomCustomerList =  this.hotel.getOrderHotelRoomCustomers();
                List<String> parIds = new ArrayList<>();
                for (OrderHotelRoomCustomer ohrc : orderHotelRoomCustomerList) {
                    parIds.add(ohrc.getCustomerId());
                }
                this.hotel.setParIds(parIds);

            }

            // Runs for every OK result, including codes not handled above, so the next query
            // starts without the previous sId.
            hotelNew.setsId(null);
            hotel.setsId(null);

        }
    }

    /**
     * 关闭
     *
     * @param v
     */
    @Event(value = {R.id.lin_title_back})
    private void headerBack(View v) {
        // Goes through the overridden onBackPressed, so with the map showing, the back arrow first
        // returns to the list.
        onBackPressed();
    }

    /**
     * 日历选择
     *
     * @param v
     */
    @Event(value = {R.id.common_hotel_search_start, R.id.hotel_start_date_ll})
    private void searchDateClk(View v) {
        // The picker receives the dates currently held and returns them under the same keys, which
        // setViewTextValue reads.
        Intent it = new Intent(ctx, DatePickerActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isEndDateInput", false);
        b.putString("selectdateStartDate", hotelStartDateStr);
        b.putString("selectdateEndDate", hotelEndDateStr);
        b.putString("typeMark", DatePickerEnum.Hotel.getValue());
        it.putExtras(b);
        startActivityForResult(it, 2001);

    }


    @Event(value = {R.id.tv_travelpolicy_limit})
    private void goHotelAreaSel(View v) {
        // Sends the current search box text as key; the reply comes back to onActivityResult under
        // 8195.
        Intent it = new Intent(ctx, HotelAreaSearchActivity.class);
        it.putExtra("cityId", cityId);
        it.putExtra("travelPolicyId", travelPolicyId);
        it.putExtra("hotelType", hotelNew.getHotelType());
        it.putExtra("key", common_hotel_search_et.getText().toString());
        startActivityForResult(it, 8195);
    }

    /**
     * 切换 是否只看协议
     *
     * @param v
     */
    @Event(value = {R.id.tv_agreement})
    private void agreement(View v) {
        // The sort icon is reset while the dialog is open and turns orange once a choice is made.
        ivPriceSort.setImageResource(R.mipmap.ic_hotle_sort);
        // The dialog and its two options are built only once: key "1" for company agreement hotels
        // and key "0" for all hotels. The chosen key becomes hotelNew's hotel type.
        if (dialogStar == null) {
            dialogStar = new DialogPHotelScoreAndStart(ctx);
            starList = new ArrayList<CustomData>();
            starList.add(new CustomData("1", getString(R.string.company_agreement_hotel)));
            starList.add(new CustomData("0", getString(R.string.all_hotel)));
            dialogStar.setData(starList);
        }
        // The listener is replaced on every open. The label is chosen by comparing the option's
        // display text, not its key.
        dialogStar.setOnItemClickListener(new DialogPHotelScoreAndStart.OnDialogItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (starList.get(position).getO().equals(getString(R.string.company_agreement_hotel))) {
                    tvAgreement.setText(getString(R.string.p_main_color_hotel));
                } else {
                    tvAgreement.setText(getString(R.string.all_hotel));
                }

                hotelNew.setHotelType(starList.get(position).getKey());
                dialogStar.dismiss();
                ivPriceSort.setImageResource(R.mipmap.ic_hotle_orange_down);
                // Keeps the current radius, unlike refreshData.
                refreshDataNoResetRadius();
            }
        });
        dialogStar.show(linTab);
    }


    /**
     * 按条件筛选
     *
     * @param v
     */
    @Event(value = {R.id.tv_condition})
    private void condition(View v) {
        // The icon shows whether any filter differs from the defaults set in onCreate: a price of
        // exactly 100 to 20000, no star rate, no brand and no geo.
        if (hotelNew.getLowRate() == 100 && hotelNew.getHighRate() == 20000 && !Validator.isNotEmpty(hotelNew.getStarRate()) && !Validator.isNotEmpty(hotelNew.getBrandId()) && hotelNew.getGeoInfo() == null) {
            ivConditioon.setImageResource(R.mipmap.ic_hotle_gray_up);
        } else {
            ivConditioon.setImageResource(R.mipmap.ic_hotle_sort);
        }
        if (dialogBussinessHotelFilter == null) {
            // ctx is already a TbiAppActivity. The dialog loads its data only when it is first
            // created, using the hotel type in effect at that moment.
            dialogBussinessHotelFilter = new DialogBussinessHotelFilter2(ctx);
            dialogBussinessHotelFilter.loadData(this.hotel.getCityId(), "1,2,3,4", travelPolicyId, hotelNew.getHotelType(), hotelNew.getGeoInfo());
        }
        dialogBussinessHotelFilter.setGeoInfo(hotelNew.getGeoInfo());
        dialogBussinessHotelFilter.setOnDismissListener(new DialogBussinessHotelFilter2.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After the dialog closes, the same default test picks the resting icon.
                if (hotelNew.getLowRate() == 100 && hotelNew.getHighRate() == 20000 && !Validator.isNotEmpty(hotelNew.getStarRate()) && !Validator.isNotEmpty(hotelNew.getBrandId()) && hotelNew.getGeoInfo() == null) {
                    ivConditioon.setImageResource(R.mipmap.ic_hotel_down);
                } else {
                    ivConditioon.setImageResource(R.mipmap.ic_hotle_orange_down);
                }
            }
        });
        dialogBussinessHotelFilter.setCallBackInterface(new DialogBussinessHotelFilter2.CallBackInterface() {
            @Override
            public void callBack(String selectStarRateId, String selectBrandId, Integer lowPrice, Integer hightPrice, GeoInfo geoInfo) {

                hotelNew.setStarRate(selectStarRateId);
                hotelNew.setBrandId(selectBrandId);
                hotelNew.setLowRate(lowPrice.intValue());
                hotelNew.setHighRate(hightPrice);
                hotelNew.setGeoInfo(geoInfo);


                // This colour test uses <= 100 and >= maxHightRate instead of equality. For
                // example, a range of 50 to 30000 with nothing else chosen keeps the neutral
                // colour here, while the icon test above treats it as filtered.
                if (!Validator.isNotEmpty(selectStarRateId) && !Validator.isNotEmpty(selectBrandId) && lowPrice <= 100 && hightPrice >= maxHightRate && geoInfo == null) {
                    tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
                } else {
                    tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
                }

                //如果搜索关键词为空,则搜索清除状态
                if (Validator.isEmpty(hotelNew.getKeyWord())) {
                    // With no keyword the box is emptied, which also removes any geo name shown
                    // there.
                    ValidatorUtil.setTextVal(common_hotel_search_et, "");
                }
                refreshDataNoResetRadius();
            }
        });
        dialogBussinessHotelFilter.show(linTab);

    }


    /**
     * 切换 列表地图查看
     *
     * @param v
     */
    @Event(value = {R.id.tv_map})
    private void map(View v) {
        // The toggle text names the view to switch to, so while it reads hotel_show_map the list
        // is the one showing. The list fragment's setHotelNewList runs before the map is shown. Going
        // back to the list clears hotelNew's list.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_map))) {
            tvMapmodel.setText(getString(R.string.hotel_show_list));
            // The list fragment passes its hotels to hotelNew before the map fragment is shown.
            cHotelShowListFragment.setHotelNewList();
            showFragment(getString(R.string.hotel_show_map));

        } else {
            hotelNew.setList(null);
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));

        }
    }

    @Event(value = {R.id.iv_search_clear})
    private void clear(View v) {
        // Acts only when the box has text. Keyword, geo and sId are dropped together, and the
        // search reruns with the radius reset.
        if (Validator.isNotEmpty(common_hotel_search_et.getText().toString())) {
            hotelNew.setKeyWord(null);
            hotelNew.setGeoInfo(null);
            hotelNew.setsId(null);
            tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
            ivSearchClear.setImageResource(R.mipmap.ic_search);
            ValidatorUtil.setTextVal(common_hotel_search_et, "");
            refreshData();
        }


    }

    /**
     * 设置日历返回的时间
     *
     * @param data
     */
    public void setViewTextValue(Intent data) {
        // Null extras leave everything unchanged and skip the reload.
        Bundle bl = data.getExtras();
        if (bl != null) {
            // The field is overwritten even when the returned value is empty, and that value is
            // what the next picker launch receives.
            hotelStartDateStr = bl.getString("selectdateStartDate");
            // 判断选择是否正确
            if (!Validator.isEmpty(hotelStartDateStr)) {
                // hotel and hotelNew take the date only when it is non-empty; otherwise they keep
                // the previous date.
                common_hotel_search_start.setText(DateUtil.getMMDD(hotelStartDateStr));
                this.hotel.setArrivalDate(hotelStartDateStr);
                hotelNew.setArrivalDate(hotelStartDateStr);
            }

            hotelEndDateStr = bl.getString("selectdateEndDate");
            // 判断选择是否正确
            if (!Validator.isEmpty(hotelEndDateStr)) {
                common_hotel_search_end.setText(DateUtil.getMMDD(hotelEndDateStr));
                this.hotel.setDepartureDate(hotelEndDateStr);
                hotelNew.setDepartureDate(hotelEndDateStr);
            }
            // The whole result intent is broadcast on RxBus before the reload.
            RxBus.getDefault().post(data);
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Every request field is reset before loadData because loadData sends hotelNew as it
        // stands: page 1, no sId, no accumulated list, and radius 20000 on both objects.
        hotelNew.setPageSize(pageSize);
        hotelNew.setPageNum(1);
        hotelNew.setsId(null);
        hotelNew.setList(null);
        hotelNew.setRadius(20000);
        hotel.setRadius(20000);
        hotel.setsId(null);
        cHotelShowListFragment.refresh();
        // The progress shown here is dismissed at the end of loadData's callback.
        DialogUtil.showProgress(ctx, true);
        loadData();
    }

    /**
     * Same steps as refreshData but keeps the radius on hotel and hotelNew; used after agreement
     * and condition choices.
     */
    private void refreshDataNoResetRadius() {
        hotelNew.setPageSize(pageSize);
        hotelNew.setPageNum(1);
        hotelNew.setsId(null);
        hotelNew.setList(null);
        hotel.setsId(null);
        cHotelShowListFragment.refresh();
        DialogUtil.showProgress(ctx, true);
        loadData();
    }


    /**
     * 设置时间
     *
     * @param date
     * @return
     */
    private String toDate(String date) {
        if (Validator.isNotEmpty(date)) {
            // Parses yyyy-MM-dd and keeps only month and day as MM-dd; null or empty input gives
            // an empty string.
            return DateUtil.date2Str(DateUtil.getDate(date, "yyyy-MM-dd"), "MM-dd");
        }
        return "";
    }


    @Override
    public void onBackPressed() {
        // While the map is showing (the toggle reads hotel_show_list), back returns to the list
        // instead of leaving. Otherwise the activity closes and posts the string "aa" on RxBus.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_list))) {
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        } else {
            super.onBackPressed();
            RxBus.getDefault().post("aa");
        }
    }

    @Override
    protected boolean isPersionLogin() {
        return false;
    }

    public void loadData() {
        // setFilter merges hotel's state with the current keyword and geo into the request right
        // before it is sent.
        hotelNew.setFilter(hotel, hotelNew.getKeyWord(), hotelNew.getGeoInfo());
        IApiReturn iApiReturn = new IApiReturn<HotelQueryRequest>() {

            @Override
            public void run(ApiResult<HotelQueryRequest> response) {
                // A success code with a non-empty result stores the response message as sId and
                // converts each row into a Hotel carrying hotel's city price limit. A failure code
                // or an empty result sends null to both listeners.
                if (ApiCodeEnum.SUCCESS.getCode() == response.getCode()) {
                    if (response.getContent() != null && ListUtil.isNotEmpty(response.getContent().getResult())) {
                        List<Hotel> hotels = new ArrayList<>();
                        hotelNew.setsId(response.getMessage());
                        // The loop variable shadows the hotelNew field, so inside the loop it
                        // means one result row; the sId set just above goes to the field.
                        for (HotelNew hotelNew : response.getContent().getResult()) {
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
                } else {
                    if (callBackResponseListener != null) {
                        callBackResponseListener.onResoinse(null);
                    }
                    if (callBackMapResponseListener != null) {
                        callBackMapResponseListener.onResoinse(null);
                    }
                }
                // Closes the progress on every path through the callback.
                DialogUtil.dismissProgress();
            }
        };

        // Subscribe hands the getHotels result for the current hotelNew to iApiReturn.
        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Company.class).getHotels(hotelNew), false, iApiReturn);

    }

}
