/*
 * Hotel search screen for personal users: a paged list of special-offer hotels, filtered by a
 * region tab, a row of city chips, a row of star-rating chips and a hotel-name search box. Every
 * filter control writes into one shared SpecialHotelListRequest, or into the cityId field, and
 * then asks getRefreshViewUtils() to reload. loadData copies that state into the request, sends
 * it, and hands the page of results to the same utility. The city chips are rebuilt from
 * loadData's response callback, on the first response and after each tab switch, so hotel data
 * arrives before the city row. A "more" chip opens a city picker whose result comes back through
 * onActivityResult, which updates the chips and cityId and reloads.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.SpecialHotelAdapter;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.hotel.HotelCityRequest;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.TabDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_purchase)
public class HotelPurchaseActivity extends CommonRefreshActivity<HotelService> {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.rv_city)
    RecyclerView rvCity;
    @ViewInject(R.id.rv_star)
    RecyclerView rvStar;
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;

    private SpecialHotelAdapter specialHotelAdapter;
    /**
     * Substring pool for the first region's city chips: loadCity keeps a city when its whole
     * cnName occurs anywhere in this string, so order and separators play no part.
     */
    private String hotCity = "天津北京成都";
    /**
     * Single request object shared by all filters. Each control changes one field and the whole
     * object is resent on reload, so filters accumulate until each is cleared on its own.
     */
    private SpecialHotelListRequest request;
    /**
     * Backing list of the city chips. loadCity rebuilds it, and a picked city that matches no chip
     * overwrites its entry 0 in place.
     */
    private ArrayList<HotelCity> tempHotelCitys;
    /**
     * Null until the first non-empty city response calls setCityRvData; every later city load
     * replaces it with a new adapter.
     */
    private BaseRecycleViewAdapter cityAdapter;

    private List<String> corpCodes;

    /**
     * City filter that loadData copies into request.cityCode; null means no city filter. It is set
     * by chip taps and picker results.
     */
    private String cityId;

    /**
     * True until the first hotel response arrives; that response triggers the initial city load
     * for tag "1".
     */
    private boolean isFirst = true;

    /**
     * Set by a tab switch so the next hotel response rebuilds the city chips for the new region;
     * cleared once it has done so.
     */
    private boolean isSwitchCity = false;
    @Override
    protected void initView() {
        // Tab tags become the request's regionType as strings, so tag "1" is both the initial
        // regionType set below and the tag that loadCity treats specially.
        tabLayout.addTab(tabLayout.newTab().setText(
                getString(R.string.activity_p_travel_destination_local_group_in)).setTag("1"));
        tabLayout.addTab(tabLayout.newTab().setText(
                getString(R.string.activity_p_travel_destination_local_group_out)).setTag("2"));

        // The TabLayout's first child view gets a white TabDrawable background here; the listener
        // swaps it for LeftTabDrawable when a tab other than position 0 is selected.
        View childAt = tabLayout.getChildAt(0);
        Drawable drawable = new TabDrawable(childAt, Color.WHITE);
        childAt.setBackground(drawable);

        // loadData sets fields on request without a null check, so request must exist before the
        // first load.
        if (request == null) {
            request = new SpecialHotelListRequest();
        }
        request.setRegionType("1");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (request != null) {

                    // Switching region clears the city filter in both the request and cityId,
                    // empties the chips and reloads. isSwitchCity makes the next response rebuild
                    // the chips for the new region.
                    request.setRegionType(tab.getTag() + "");
                    request.setCityCode(null);
                    // The chip list and adapter are cleared only when chips are present; a null or
                    // empty list skips the adapter calls.
                    if (ListUtil.isNotEmpty(tempHotelCitys)) {
                        tempHotelCitys.clear();
                        cityAdapter.clear();
                        cityAdapter.notifyDataSetChanged();
                    }
                    cityId = null;
                    // Cancels whatever RxApiManager has registered under this context's hash code
                    // before the reload starts.
                    RxApiManager.instance().cancel(ctx.hashCode());
                    isSwitchCity = true;
                    getRefreshViewUtils().reLoad();

                }
                // Position 0 restores the plain TabDrawable; any other position puts
                // LeftTabDrawable on the same first child view.
                if (tab.getPosition() == 0) {
                    View childAt = tabLayout.getChildAt(0);
                    Drawable drawable = new TabDrawable(childAt, Color.WHITE);
                    childAt.setBackground(drawable);
                } else {
                    View childAt = tabLayout.getChildAt(0);
                    Drawable drawable = new LeftTabDrawable(childAt, Color.WHITE);
                    childAt.setBackground(drawable);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initHotelStar();
        super.initView();

        ImageLoader.load(ctx, "http://cdn.example//static/banner/subpage/hotel/android/drawable-xxhdpi/banner_hotel.png",ivBanner,R.mipmap.ic_no_img);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled picker leaves the filters unchanged.
        // Code 2003 comes from PHotelSelectCityActivity and 8195 from CityFilterActivity; the chip
        // click handler in setCityRvData starts both.
        if (resultCode == Activity.RESULT_OK) {
            if (2003 == requestCode) {
                if (data.hasExtra("selectCity") && data.getSerializableExtra("selectCity") != null) {
                    CitySortModel cityModels = (CitySortModel) data.getSerializableExtra("selectCity");
                    // cityId is taken from the pick even when no chips exist, so the reload still
                    // filters by that city.
                    cityId = cityModels.getCityId();
                    int selPos = 0;
                    if (ListUtil.isNotEmpty(tempHotelCitys)) {
                        for (int i = 0; i < tempHotelCitys.size(); i++) {
                            HotelCity hotelCity = tempHotelCitys.get(i);
                            // A chip matches only when both id and name equal the pick. With no
                            // match selPos stays 0 and chip 0 is overwritten with the picked city.
                            // For example, chips [A, B, C, more] and a pick X become [X, B, C,
                            // more] with X selected. A match at index 0 rewrites chip 0 with its
                            // own values.
                            if (cityModels.getCityId().equals(hotelCity.getElongId()) &&
                                    cityModels.getName().equals(hotelCity.getCnName())) {
                                selPos = i;
                                break;
                            }
                        }
                        if (selPos == 0) {
                            tempHotelCitys.get(0).setCnName(cityModels.getName());
                            tempHotelCitys.get(0).setElongId(cityModels.getCityId());
                        }
                        cityAdapter.setSelPosition(selPos);
                        cityAdapter.notifyDataSetChanged();
                    }
                    // The pick is saved as JSON under selectHisCity only when it has both a name
                    // and a code; cityId is set in either case.
                    if (cityModels != null
                            && Validator.isNotEmpty(cityModels.getName())
                            && Validator.isNotEmpty(cityModels.getCode())) {
                        PrefManager.saveString(this, "selectHisCity", new Gson().toJson(cityModels));
                    }
                    getRefreshViewUtils().reLoad();
                }
            } else if (8195 == requestCode) {
                if (data != null) {
                    // Here the filter id comes from the separate cityId extra, while the chip
                    // matching below uses the returned HotelCity's elongId and cnName.
                    HotelCity cityModel = (HotelCity) data.getSerializableExtra("selectCity");
                    cityId = data.getStringExtra("cityId");
                    int selPos = 0;
                    if (ListUtil.isNotEmpty(tempHotelCitys)) {
                        for (int i = 0; i < tempHotelCitys.size(); i++) {
                            HotelCity hotelCity = tempHotelCitys.get(i);
                            if (hotelCity.getElongId().equals(cityModel.getElongId()) && hotelCity.getCnName().equals(cityModel.getCnName())) {
                                selPos = i;
                                break;
                            }
                        }
                        // Same fallback as the 2003 branch: an unmatched pick replaces chip 0 and
                        // becomes the selection.
                        if (selPos == 0) {
                            tempHotelCitys.get(0).setCnName(cityModel.getCnName());
                            tempHotelCitys.get(0).setElongId(cityModel.getElongId());
                        }

                        cityAdapter.setSelPosition(selPos);
                        cityAdapter.notifyDataSetChanged();
                    }
                    getRefreshViewUtils().reLoad();
                }
            }
        }
    }

    /**
     * Builds four star-rating chips that fill one 4-column row. Each chip's key is the value
     * passed to setStarRate, so the last chip sends the comma-joined key "2,1".
     */
    private void initHotelStar() {
        final List<CustomData> starDatas = new ArrayList<>();
        starDatas.add(new CustomData("5", getString(R.string.dialog_star_5)));
        starDatas.add(new CustomData("4", getString(R.string.dialog_star_4)));
        starDatas.add(new CustomData("3", getString(R.string.dialog_star_3)));
        starDatas.add(new CustomData("2,1", getString(R.string.dialog_star_321)));
        rvStar.setLayoutManager(new GridLayoutManager(ctx, 4));
        rvStar.setAdapter(new BaseRecycleViewAdapter<CustomData>(starDatas,
                R.layout.item_cus_hotel_city) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final CustomData customData = mdatas.get(position);
                TextView tvCat = (TextView) holder.getView(R.id.item_area_name);
                // selPosition is the adapter's single selected index and -1 means none, so the
                // chips act as a single choice that can be toggled off.
                if (selPosition == position) {
                    tvCat.setTextColor(getResources().getColor(R.color.white));
                    tvCat.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
                } else {
                    tvCat.setTextColor(getResources().getColor(R.color.base_main_txt));
                    tvCat.setBackgroundResource(R.drawable.shape_light_gray_solid_bg);
                }
                ValidatorUtil.setTextVal(tvCat, customData.getO() + "");
                tvCat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected chip clears the star filter; tapping another chip
                        // moves the selection and replaces the filter. The list reloads either
                        // way.
                        if (selPosition == position) {
                            selPosition = -1;
                            request.setStarRate(null);
                        } else {
                            selPosition = position;
                            request.setStarRate(customData.getKey());
                        }
                        notifyDataSetChanged();
                        getRefreshViewUtils().reLoad();
                    }
                });
            }
        }.setDefaultSelPosition());
    }


    /**
     * Fetches hotel cities for one company code and rebuilds the city chips for the given region
     * tag. The list is cleared before the call and again inside the callback, so chips from a
     * previous region are not mixed with new ones. An empty response adds nothing and builds no
     * new adapter.
     */
    private void loadCity(final String tag) {
        if(ListUtil.isEmpty(tempHotelCitys)){
            tempHotelCitys= new ArrayList<>();
        }else {
            tempHotelCitys.clear();
        }
        List<String> corpList = new ArrayList<>(); //请求的公司编号
        corpList.add(PersionHotelCompany.DT.getCode());
        HotelCityRequest chiCityRequest = new HotelCityRequest();
        chiCityRequest.setCorpCode(corpList);
        rvCity.setLayoutManager(new GridLayoutManager(ctx, 4));
        getTbiService().getGeneralHotelCity(chiCityRequest, new CommonCallback<List<HotelCity>>() {
            @Override
            public void onCallBack(List<HotelCity> result) {
                if(ListUtil.isNotEmpty(result)){

                    // For any tag other than "1", the loop keeps named cities with regionType "2"
                    // and stops at three, then appends a "more" chip with elongId "-1". For
                    // example, ten qualifying cities give three chips plus "more", exactly one
                    // 4-column row.
                    if(!"1".equals(tag)){
                        if (ListUtil.isNotEmpty(tempHotelCitys)) {
                            tempHotelCitys.clear();
                        }
                        for(HotelCity city:result){
                            if(Validator.isNotEmpty(city.getCnName())){
                                if("2".equals(city.getRegionType())){
                                    tempHotelCitys.add(city);
                                }
                            }
                            if(tempHotelCitys.size()>=3){
                                break;
                            }
                        }

                        rvCity.setLayoutManager(new GridLayoutManager(ctx, 4));
                        HotelCity cityModel = new HotelCity();
                        cityModel.setElongId("-1");
                        cityModel.setCnName(getString(R.string.common_flight_info_more));
                        tempHotelCitys.add(cityModel);
                        setCityRvData(tempHotelCitys);

                    }else {
                        // For tag "1", every named city whose name occurs in hotCity is kept, with
                        // no limit, and a "more" chip is appended with its elongId left unset. The
                        // click handler tells the two kinds of "more" chip apart by that id.
                        for(HotelCity city:result){
                            if(Validator.isNotEmpty(city.getCnName())){
                                if(hotCity.contains(city.getCnName())){
                                    tempHotelCitys.add(city);
                                }
                            }
                        }
                        HotelCity cityModel = new HotelCity();
                        cityModel.setCnName(getString(R.string.common_flight_info_more));
                        tempHotelCitys.add(cityModel);
                        setCityRvData(tempHotelCitys);
                    }
                }
            }
        });

    }

    /**
     * Creates a new adapter over the given chips on every call and installs it on rvCity. A tap on
     * an ordinary chip toggles cityId and reloads, in the same way the star chips toggle the star
     * filter.
     */
    private void setCityRvData(final List<HotelCity> tempHotelCitys){
        cityAdapter = new BaseRecycleViewAdapter<HotelCity>(tempHotelCitys,
                R.layout.item_cus_hotel_city) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final HotelCity hotelCity = mdatas.get(position);
                final TextView tvAreaName = (TextView) holder.getView(R.id.item_area_name);
                if (selPosition == position) {
                    tvAreaName.setTextColor(getResources().getColor(R.color.white));
                    tvAreaName.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
                } else {
                    tvAreaName.setTextColor(getResources().getColor(R.color.base_main_txt));
                    tvAreaName.setBackgroundResource(R.drawable.shape_light_gray_solid_bg);
                }
                ValidatorUtil.setTextVal(tvAreaName, hotelCity.getCnName());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag "1" "more" chip has no elongId, so "-1".equals fails and it
                        // takes this branch (code 2003). The other region's "more" chip carries
                        // "-1" and takes the next branch (code 8195). A real city would land here
                        // only if its name equalled the "more" label.
                        if (getString(R.string.common_flight_info_more).equals(tvAreaName.getText().toString()) &&
                                !"-1".equals(hotelCity.getElongId())) {
                            IntentUtil.get().goActivityResult(HotelPurchaseActivity.this.ctx, PHotelSelectCityActivity.class, 2003);
                        }  else if("-1".equals(hotelCity.getElongId())){ //点击更多
                            IntentUtil.get().goActivityResult(HotelPurchaseActivity.this.ctx, CityFilterActivity.class, 8195);
                        } else {
                            if (selPosition == position) {
                                selPosition = -1;
                                cityId = null;
                            } else {
                                selPosition = position;
                                cityId = hotelCity.getElongId();
                            }
                            notifyDataSetChanged();
                            getRefreshViewUtils().reLoad();
                        }
                    }
                });

            }
        }.setDefaultSelPosition();
        rvCity.setAdapter(cityAdapter);
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Created once and reused across reloads, so one adapter instance receives every page.
        if (specialHotelAdapter == null) {
            specialHotelAdapter = new SpecialHotelAdapter();
        }
        return specialHotelAdapter;
    }

    @Override
    protected void loadData() {
        // The company code list is rebuilt on every load and always holds a single code.
        corpCodes = new ArrayList<>();
        corpCodes.add(PersionHotelCompany.DT.getCode());

        request.setCityCode(cityId);
        request.setCorpCode(corpCodes);
        Date date = new Date();
        // dateStr is the current time in epoch milliseconds written as a decimal string. Page size
        // is fixed at 10, and the page number comes from the refresh utility.
        request.setDateStr(date.getTime()+"");
        request.setPageSize(10);
        request.setPageNum(getRefreshViewUtils().getCurPage());

        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Persion.class).getSpeciaHotelList(request), new IApiReturn<SpecialHotelListResponse>() {
            @Override
            public void run(ApiResult<SpecialHotelListResponse> obj) {

                // The city chips load from this callback rather than from initView. The first
                // response loads tag "1", matching the regionType set in initView. Later responses
                // rebuild the chips only after a tab switch, using the current regionType.
                if(isFirst){
                    loadCity("1");
                    isFirst = false;
                }else {
                    if(isSwitchCity){
                        loadCity(request.getRegionType());
                        isSwitchCity = false;
                    }
                }



                // A missing result or missing content is passed on as null data; the second
                // argument is true on both paths.
                if (obj == null || obj.getContent() == null) {
                    getRefreshViewUtils().setLoadData(null, true);
                } else {
                    getRefreshViewUtils().setLoadData(obj.getContent().getResult(), true);
                }
            }
        });
    }

    @Event(R.id.iv_back)
    private void setIvBack(View view) {
        onBackPressed();
    }


    /**
     * Enter with non-empty text sets the hotel-name filter and reloads, but only on ACTION_UP, so
     * the down and up events of one press cause a single reload. Returning false leaves the key
     * event unconsumed.
     */
    @Event(value = R.id.et_search, type = View.OnKeyListener.class)
    private boolean keyClick(View view, int keyCode, KeyEvent event) {
        EditText editTextView = (EditText) view;

        if (keyCode == KeyEvent.KEYCODE_ENTER && (Validator.isNotEmpty(editTextView.getText().toString()))) {

            if (event.getAction() == KeyEvent.ACTION_UP) {
                request.setHotelName(editTextView.getText().toString());
                getRefreshViewUtils().reLoad();

            }

        }

        return false;
    }

    @Event(R.id.iv_clear)
    private void clear(View view) {
        // Does nothing when the box is already empty. Otherwise it resets the text and the name
        // filter to an empty string and reloads.
        if (Validator.isNotEmpty(etSearch.getText().toString())) {
            etSearch.setText("");
            request.setHotelName("");
            getRefreshViewUtils().reLoad();

        }
    }




    /**
     * 反射改变Tablayout的指示器长度
     *
     * @param tabLayout
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reads the mTabStrip field declared on the TabLayout's runtime class by reflection. It
        // then gives every tab view an equal share of the width (width 0, weight 1) and the given
        // side margins in pixels.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics. For example, 10 dip at density
        // 3.0 gives 30 px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is set to zero so that only the margins set here space the tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
