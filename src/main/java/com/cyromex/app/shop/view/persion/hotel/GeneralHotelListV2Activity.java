/*
 * Shows a business hotel list for the criteria in the Hotel passed as "hotelQueryToHotelList",
 * with a single list fragment in rl_hotel_content. onCreate copies that Hotel into a HotelNew
 * query with page size 20, rates 100 to 20000 and hotel type "1". It also fills the search bar
 * with the keyword or area name and the MM-dd dates. The date, area, agreement, filter and clear
 * controls change hotelNew, and for dates hotel as well, then call refreshData, which refreshes or
 * reloads the fragment depending on the map button label. Picker results come back through
 * onActivityResult under request codes 2001, 0x2003 and 0x2004.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.dialog.DialogBussinessHotelFilter;
import com.cyromex.app.shop.view.dialog.DialogPHotelScoreAndStart;
import com.cyromex.app.shop.view.fragment.persion.PHotelShowListFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_p_hotel_list)
public class GeneralHotelListV2Activity extends BaseCommonActivity {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    //----------------------------成员属性 Start-----------------------------

    private Integer pageSize = 20;
    /**
     * Query used for the list; built from hotel in onCreate and then changed by each filter
     * control.
     */
    private HotelNew hotelNew;
    /**
     * Search criteria received from the caller; dates, sId and room customers are updated on it as
     * the user changes them.
     */
    private Hotel hotel;

    @ViewInject(R.id.tv_map)
    TextView tvMapmodel;
    @ViewInject(R.id.rl_hotel_content)
    FrameLayout flHotelContent;
    private PHotelShowListFragment pHotelShowListFragment;

    private String hotelStartDateStr;
    private String hotelEndDateStr;
    private String defaultSort;

    @ViewInject(R.id.common_hotel_search_et)
    private TextView common_hotel_search_et;
    @ViewInject(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @ViewInject(R.id.common_hotel_search_start)
    private TextView common_hotel_search_start;
    @ViewInject(R.id.common_hotel_search_end)
    private TextView common_hotel_search_end;

    private boolean isUpdate = false;
    @ViewInject(R.id.lin_tab)
    LinearLayout linTab;
    private DialogPHotelScoreAndStart dialogStar;
    private DialogBussinessHotelFilter dialogBussinessHotelFilter;
    private ArrayList<CustomData> starList;
    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;
    @ViewInject(R.id.tv_condition)
    TextView tvCondition;

    /**
     * City of the incoming search, forwarded to HotelAreaSearchActivity so the area choices belong
     * to it.
     */
    private String cityId;

    //----------------------------成员属性 End-----------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");
        hotelNew = new HotelNew();
        this.hotelStartDateStr = hotel.getArrivalDate();
        this.hotelEndDateStr = hotel.getDepartureDate();
        defaultSort = hotel.getSort();
        super.onCreate(savedInstanceState);
        pHotelShowListFragment = new PHotelShowListFragment();
        // Only the list fragment is added here, under the hotel_show_list tag that showFragment
        // switches on.
        addFragment(R.id.rl_hotel_content, pHotelShowListFragment, getString(R.string.hotel_show_list));
        hotelNew = new HotelNew();
        if (hotel != null) {
            cityId = hotel.getCityId();
            hotelStartDateStr = hotel.getArrivalDate();
            hotelEndDateStr = hotel.getDepartureDate();
            String searchTxt = "";
            if (Validator.isNotEmpty(hotel.getKeyWord())) {
                searchTxt = hotel.getKeyWord();
                ValidatorUtil.setTextVal(common_hotel_search_et, hotel.getKeyWord());
            }
            // An area chosen earlier overrides the keyword in the search bar: keyword "A" with a
            // geo area named "B" shows "B".
            if (hotel.getGeoInfo() != null) {
                searchTxt = hotel.getGeoInfo().getCnName();
            }
            // The clear icon replaces the search icon only when the bar will show text.
            if(Validator.isNotEmpty(searchTxt)){
                ivSearchClear.setImageResource(R.mipmap.ic_clear);
            }
            ValidatorUtil.setTextVal(common_hotel_search_et, searchTxt);
            // Dates arrive as yyyy-MM-dd and are shown as MM-dd through toDate.
            ValidatorUtil.setTextVal(common_hotel_search_start, toDate(hotel.getArrivalDate()));
            ValidatorUtil.setTextVal(common_hotel_search_end, toDate(hotel.getDepartureDate()));
        }
        hotelNew.setHotelNewData(hotel);
        // 设置每页查询数量
        hotelNew.setPageSize(pageSize);
        // Default price band is 100 to 20000, and hotel type "1" is the key the agreement dialog
        // uses for company agreement hotels.
        hotelNew.setLowRate(100.0);
        hotelNew.setHighRate(20000);
        hotelNew.setHotelType("1");
        hotelNew.setMaxCityRate(hotel.getMaxCityRate());
        hotelNew.setGeoInfo(hotel.getGeoInfo());
    }

    public Hotel getHotel() {
        return hotel;
    }

    public HotelNew getHotelNew() {
        return hotelNew;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public PHotelShowListFragment getpHotelShowListFragment() {
        return pHotelShowListFragment;
    }

    @Override
    protected boolean isPersionLogin(){
        return false;
    }

    //----------------------------Event Start-----------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning an Intent changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 2001) {
                setViewTextValue(data);
            } else if(requestCode == 0X2003){
                String key = data.getStringExtra("key");
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
                // A returned area's name wins over the keyword in the bar, but the clear icon is
                // switched on only for a keyword.
                if(Validator.isNotEmpty(key)){
                    ValidatorUtil.setTextVal(common_hotel_search_et,key);
                }
                if(geoInfo != null){
                    ValidatorUtil.setTextVal(common_hotel_search_et,geoInfo.getCnName());
                }
                if(Validator.isNotEmpty(key)){
                    ivSearchClear.setImageResource(R.mipmap.ic_clear);
                }
                // Both values are stored even when null, so a new pick replaces any earlier
                // keyword or area.
                hotelNew.setKeyWord(key);
                hotelNew.setGeoInfo(geoInfo);
                refreshData();
            }else if(requestCode == 0X2004){
                // Replaces the room customers with those from the returned Hotel and rebuilds
                // parIds from their customer ids in the same order. This branch does not reload
                // the list.
                Hotel changeEmployee = (Hotel) data.getSerializableExtra("cChoiceEmployee");
                hotel.setOrderHotelRoomCustomers(changeEmployee.getOrderHotelRoomCustomers());
                List<OrderHotelRoomCustomer> list = hotel.getOrderHotelRoomCustomers();
                List<String> payIds = new ArrayList<>();
                for (OrderHotelRoomCustomer orderHotelRoomCustomer : list) {
                    payIds.add(orderHotelRoomCustomer.getCustomerId());
                }
                hotel.setParIds(payIds);

            }
            // Runs after every OK result with data, after the 2001 and 0x2003 branches have
            // already started their refresh.
            hotelNew.setsId(null);
            hotel.setsId(null);
        }
    }

    @Event(R.id.common_header_rl_back)
    private void headerBack(View v) {
        onBackPressed();
    }

    @Event({R.id.rl_from_time_and_to_time,R.id.common_hotel_search_select_time})
    private void searchDateClk(View v) {
        Intent intent = new Intent(this.ctx, DatePickerActivity.class);
        Bundle extras = new Bundle();
        // The picker gets the current range and the hotel date mode; its answer is handled by
        // setViewTextValue.
        extras.putBoolean("isEndDateInput", false);
        extras.putString("selectdateStartDate", hotelStartDateStr);
        extras.putString("selectdateEndDate", hotelEndDateStr);
        extras.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(extras);
        startActivityForResult(intent, 2001);
    }

    @Event(R.id.common_hotel_search_select_area)
    private void goHotelAreaSel(View view) {
        Intent intent = new Intent(ctx, HotelAreaSearchActivity.class);
        intent.putExtra("cityId", this.cityId);
        // The current hotel type is passed with the city so the area search runs for the same kind
        // of hotel.
        intent.putExtra("hotelType", hotelNew.getHotelType());
        startActivityForResult(intent, 0X2003);
    }

    @Event(R.id.rl_agreement)
    private void agreement(View v) {
        // The dialog and its two options are built once and reused; key "1" is company agreement
        // hotels and "0" is all hotels.
        if(dialogStar == null){
            dialogStar = new DialogPHotelScoreAndStart(ctx);
            starList = new ArrayList<CustomData>();
            starList.add(new CustomData("1",getString(R.string.company_agreement_hotel)));
            starList.add(new CustomData("0",getString(R.string.all_hotel)));
            dialogStar.setData(starList);

        }
        // The listener is set again on each open and uses the starList built on first open.
        dialogStar.setOnItemClickListener(new DialogPHotelScoreAndStart.OnDialogItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // Matches on the option's display text; the agreement choice is labelled with the
                // p_main_color_hotel string rather than its own text.
                if(starList.get(position).getO().equals(getString(R.string.company_agreement_hotel))){
                    tvAgreement.setText(getString(R.string.p_main_color_hotel));
                }else{
                    tvAgreement.setText(getString(R.string.all_hotel));
                }
                // The option key becomes hotelType, and sId is cleared on both objects before the
                // reload.
                hotelNew.setHotelType(starList.get(position).getKey());
                dialogStar.dismiss();
                hotel.setsId(null);
                hotelNew.setsId(null);
                refreshData();
            }
        });
        dialogStar.show(linTab);
    }

    /**
     * 筛选
     */
    @Event(R.id.rl_condition)
    private void condition(View v){
        // Filter options are loaded only when the dialog is first created, using the city and
        // hotel type current at that moment.
        if(dialogBussinessHotelFilter == null){
            dialogBussinessHotelFilter = new DialogBussinessHotelFilter(ctx);
            dialogBussinessHotelFilter.loadData(hotel.getCityId(),"1",null,hotelNew.getHotelType());
        }
        dialogBussinessHotelFilter.setCallBackInterface(new DialogBussinessHotelFilter.CallBackInterface() {
            @Override
            public void callBack(String starRate, String brandId, Integer lowRate, Integer highRate, GeoInfo geoInfo) {
                hotelNew.setStarRate(starRate);
                hotelNew.setBrandId(brandId);
                hotelNew.setLowRate(lowRate);
                hotelNew.setHighRate(highRate);
                hotelNew.setGeoInfo(geoInfo);
                hotelNew.setsId(null);
                // The filter label turns orange when any filter is active: a star rate or brand, a
                // low rate above 0, a high rate of 2000 or less, or an area. For example, low 0
                // and high 2001 with nothing else keeps the default colour.
                if(Validator.isNotEmpty(starRate) || Validator.isNotEmpty(brandId)
                        || lowRate > 0 || highRate<=2000|| geoInfo != null){
                    tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
                }else{
                    tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
                }
                refreshData();
            }
        });
        dialogBussinessHotelFilter.show(linTab);
    }

    @Event(R.id.tv_map)
    private void map(View v) {
        // The label always names the other view, so each tap swaps the label and shows the
        // fragment it named.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_map))) {
            tvMapmodel.setText(getString(R.string.hotel_show_list));
            showFragment(getString(R.string.hotel_show_map));
        } else {
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        }
    }

    @Event(R.id.iv_search_clear)
    private void clear(View v){
        // Does nothing when the bar is already empty; otherwise it drops the keyword and area,
        // restores the search icon and reloads.
        if(Validator.isNotEmpty(common_hotel_search_et.getText().toString())){
            hotelNew.setKeyWord(null);
            hotelNew.setGeoInfo(null);
            hotelNew.setsId(null);
            ivSearchClear.setImageResource(R.mipmap.ic_search);
            ValidatorUtil.setTextVal(common_hotel_search_et,"");
            refreshData();
        }
    }

    //----------------------------Event End-----------------------------

    public void setViewTextValue(Intent data) {
        // Each date updates the label, hotel and hotelNew only when non-empty. The date fields
        // still take the returned value even when it is empty, and the list reloads whenever
        // extras exist.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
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
            refreshData();
        }
    }

    private void refreshData() {
        // A "show map" label means the list is visible: the page size goes back to 20 and the
        // fragment refreshes; otherwise the fragment's loadData is called.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_map))) {
            hotelNew.setPageSize(20);
            pHotelShowListFragment.refresh();
        } else {
            pHotelShowListFragment.loadData();
        }
    }

    private String toDate(String dateStr) {
        String result = "";
        // Null or empty input gives an empty string; otherwise yyyy-MM-dd is reformatted to MM-dd.
        if (Validator.isNotEmpty(dateStr)) {
            result = DateUtil.date2Str(DateUtil.getDate(dateStr, "yyyy-MM-dd"), "MM-dd");
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // From map view, back switches to the list; only from the list does the screen close.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_list))) {
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        } else {
            super.onBackPressed();
        }
    }
}
