/*
 * Lets the user pick a hotel city from two tabs: the first shows region type "1" cities and the
 * second shows region type "2" cities. Both come from a single HotelService request whose response
 * is cached in sourceData and re-filtered on every tab switch. The first tab's list header holds a
 * location button and a grid of recent and hot cities. Below it is a sorted list with a letter
 * sidebar, and a search box filters by name or spell. The located city is either read from
 * preferences or found by a one-shot LocationTask started only after the city data arrives,
 * because matching needs the first tab's list. Every pick ends in resultSuccess, which returns the
 * model to the caller and finishes.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.map.LocationTask;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.sys.NetUtils;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.common.CPCommonSelectCityAdapter;
import com.cyromex.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.cyromex.app.shop.adapter.company.TextViewListViewAdapter;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.hotel.HotelCityRequest;
import com.cyromex.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.PinyinComparator;
import com.cyromex.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_general_hotel_city)
public class PHotelSelectCityActivity extends BaseCommonActivity<HotelService> implements TabLayout.OnTabSelectedListener{

    private LocationTask locationTask;
    private CPCommonSelectCitySortAdapter adapter;
    private CPCommonSelectCityAdapter hotAdapter;
    @ViewInject(R.id.cp_common_select_city_lv_country)
    private ListView sortListView;
    @ViewInject(R.id.cp_common_select_city_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.cp_common_select_city_tv_dialog)
    private TextView cp_common_select_city_tv_dialog;
    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText mEtCityName;
    @ViewInject(R.id.cp_common_select_city_rv_search_list)
    private RecyclerView cp_common_select_city_rv_search_list;
    @ViewInject(R.id.cp_common_select_city_rl_search_list)
    private RelativeLayout cp_common_select_city_rl_search_list;
    @ViewInject(R.id.lin_select_city_header)
    LinearLayout linSelectCityHeader;
    @ViewInject(R.id.cp_common_select_city_header)
    LinearLayout cpCommonSelectCityHeader;
    @ViewInject(R.id.fl_search_reult)
    FrameLayout flSearchResult;
    @ViewInject(R.id.view_80_bg)
    View view80Bg;
    LinearLayout linLoc;
    private Button cp_common_select_city_btn_location;
    @ViewInject(R.id.cp_common_select_city_tv_hot)
    TextView cp_common_select_city_tv_hot;
    private TextView cp_common_tv_hot_city;
    @ViewInject(R.id.tv_sel_city_history)
    TextView tvSelCityHistory;
    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;

    /**
     * Replaced in initDatas by the history parsed from preferences. Its entries lead the hot grid,
     * and their ids keep matching hot cities from being listed twice.
     */
    private List<CitySortModel> cityHistoryList = new ArrayList<>();
    private List<CitySortModel> sourceDateList = new ArrayList<>();
    /**
     * Staging list for the header grid, with history entries first and then hot cities.
     * onTabSelected clears it and setHomeCountryCity refills it each time the first tab is
     * rebuilt.
     */
    private List<CitySortModel> hotDateList = new ArrayList<>();
    private TextView tvSubHistory;
    private GridView mGvHistoryCity;
    private GridView mGvCity;
    /**
     * Sent as the request source, used as the prefix of the history preference key, and echoed
     * back in the result intent.
     */
    private String selectCityType = "";
    /**
     * Non-null only while a location result waits for the first tab; onTabSelected consumes it and
     * clears it before replaying it through setLoc.
     */
    private String pendingLocCity;
    private double pendingLatitude;
    private double pendingLongitude;

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent this is null, and Java string concatenation then makes the
        // history key the text "null" followed by the suffix.
        selectCityType = getIntent().getStringExtra("selectCityType");
        initViews();
    }

    /**
     * initDatas must run before setAdapter because the request callback reads cityHistoryList.
     * setAdapter creates the header, including the location button and hotAdapter, before
     * initLoc's callback can touch the button. initSearchList creates the adapter that the search
     * watcher fills.
     */
    private void initViews() {
        initDatas();
        initEvents();
        setAdapter();
        initLoc();
        initSearchList();
    }

    private void initSearchList() {
        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<>(13);
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object obj) {
                resultSuccess((CitySortModel) obj);
            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);
    }

    private void initLoc() {
        // A task is created only when no city is cached. Otherwise locationTask stays null, and
        // the setAdapter callback applies the cached name instead of locating.
        if (Validator.isEmpty(PrefManager.getString(ctx, "locationCity"))) {
            locationTask = new LocationTask(this, new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity data) {
                    // Failure handling escalates. The first null result turns the button into a
                    // retry (text find_position, tag "no_location"), and a second null while that
                    // tag is still set shows the alert instead.
                    if (data != null) {
                        PrefManager.saveString(ctx, "locationCity", data.city);
                        setLoc(data.city, data.latitue, data.longitude);
                    } else if ("no_location".equals("" + cp_common_select_city_btn_location.getTag())) {
                        DialogUtil.showAlert(ctx, getString(R.string.no_start_position), null);
                    } else {
                        cp_common_select_city_btn_location.setText(getString(R.string.find_position));
                        cp_common_select_city_btn_location.setTag("no_location");
                    }
                }
            });
        }
    }

    /**
     * The first city whose name is contained in the located name wins, so "北京市" selects "北京". The
     * button tag then holds that city, which the click handler returns. Off the first tab, the
     * match waits until that tab is shown.
     */
    private void setLoc(String city, double latitude, double longitude) {
        // Releasing the task after a result means the setAdapter callback and the retry click both
        // see null. initLoc then creates no new task, because the city is now cached.
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }
        if (tabLayout.getSelectedTabPosition() != 0) {
            pendingLocCity = city;
            pendingLatitude = latitude;
            pendingLongitude = longitude;
            return;
        }
        for (int i = 0; i < sourceDateList.size(); i++) {

            CitySortModel sm = sourceDateList.get(i);
            if (Validator.isNotEmpty(sm.getName()) && city.indexOf(sm.getName()) > -1) {
                // Coordinates are written onto the shared list model, so the object the button
                // returns carries them. On the cached-city path they are 0 and 0. If no name
                // matches, the button keeps its previous text and tag.
                sm.setLatitue(latitude);
                sm.setLongitude(longitude);
                cp_common_select_city_btn_location.setText(sm.getName());
                cp_common_select_city_btn_location.setTag(sm);
                break;
            }
        }
    }

    /**
     * 初始化并设置Adapter
     */
    private void setAdapter() {
        // The header is added before setAdapter, as older platform versions require. initHeadView
        // also creates hotAdapter and the location button, which the response callback needs.
        adapter = new CPCommonSelectCitySortAdapter(ctx, sourceDateList);
        sortListView.addHeaderView(initHeadView());
        sortListView.setAdapter(adapter);
        DialogUtil.showProgressByApi(this, false);
        List<String> corpCodes = new ArrayList<>();
        corpCodes.add(PersionHotelCompany.DT.getName());
        HotelCityRequest request = new HotelCityRequest();
        request.setSource(selectCityType);
        request.setCorpCode(corpCodes);
        getTbiService().getGeneralHotelCityWhitHot(request, new CommonCallback<GeneralHotelCityResponse>() {

            @Override
            public void onCallBack(GeneralHotelCityResponse response) {
                if (response != null) {
                    // The response is kept so that tab switches can rebuild either list without a
                    // new request.
                    sourceData = response;
                    setHomeCountryCity(response);
                    // Locating starts only now that sourceDateList holds the first tab's cities,
                    // because setLoc matches against that list.
                    if (locationTask != null) {
                        locationTask.startSingleLocate();
                    } else {
                        setLoc(PrefManager.getString(ctx, "locationCity"), 0, 0);
                    }
                }
            }
        });
    }

    private GeneralHotelCityResponse sourceData;

    private void setHomeCountryCity(GeneralHotelCityResponse response) {
        // Only region type "1" entries go into the first tab's list. The same HotelCity fields map
        // onto CitySortModel as in setAbroadCountryCity, except that the region type is not copied
        // here.
        if (ListUtil.isNotEmpty(response.getCities())) {
            for (HotelCity guoneiHotelCity : response.getCities()) {
                if ("1".equals(guoneiHotelCity.getRegionType())) {
                    CitySortModel sortModel = new CitySortModel();
                    sortModel.setCityId(guoneiHotelCity.getElongId());
                    sortModel.setCity(guoneiHotelCity.getCnName());
                    sortModel.setName(guoneiHotelCity.getCnName());
                    sortModel.setCode(guoneiHotelCity.getCityCode());
                    sortModel.setSpell(guoneiHotelCity.getEnName().toUpperCase());
                    sourceDateList.add(sortModel);
                }
            }
            // 根据a-z进行排序源数据
            Collections.sort(sourceDateList, new PinyinComparator());
            adapter.updateListView(sourceDateList);
            hotAdapter.notifyDataSetChanged();
        }
        // History entries are added first so that they appear at the front of the grid and count
        // toward its size limit.
        if (ListUtil.isNotEmpty(cityHistoryList)) {
            hotDateList.addAll(cityHistoryList);
        }
        if (ListUtil.isNotEmpty(response.getHotCities())) {
            for (HotelCity guoneiHotelCity : response.getHotCities()) {
                if ("1".equals(guoneiHotelCity.getRegionType()) &&
                        (ListUtil.isEmpty(cityHistoryList) || !isInHistory(guoneiHotelCity.getElongId()))) {
                    CitySortModel sortModel = new CitySortModel();
                    sortModel.setCityId(guoneiHotelCity.getElongId());
                    sortModel.setCity(guoneiHotelCity.getCnName());
                    sortModel.setName(guoneiHotelCity.getCnName());
                    sortModel.setCode(guoneiHotelCity.getCityCode());
                    sortModel.setSpell(guoneiHotelCity.getEnName().toUpperCase());
                    hotDateList.add(sortModel);
                }
                // The size is checked after each hot city, counting history entries. For example,
                // with 5 history entries up to 11 hot cities are added before the loop stops at
                // 16.
                if (ListUtil.isNotEmpty(hotDateList) && hotDateList.size() >= 16) {
                    break;
                }
            }
            // hotAdapter is filled only in this branch. When the response has no hot cities, the
            // title is hidden and history entries are not shown in the grid either.
            for (CitySortModel sortModel : hotDateList
                    ) {
                hotAdapter.add(sortModel);
            }
        } else {
            cp_common_tv_hot_city.setVisibility(View.GONE);
        }
    }

    /**
     * Compares ids only; a null cityId never matches.
     */
    private boolean isInHistory(String cityId) {
        for (CitySortModel model : cityHistoryList) {
            if (cityId != null && cityId.equals(model.getCityId())) {
                return true;
            }
        }
        return false;
    }

    private void setAbroadCountryCity(GeneralHotelCityResponse response) {
        if (ListUtil.isNotEmpty(response.getCities())) {
            for (HotelCity guoneiHotelCity : response.getCities()) {
                // Same mapping as the first tab, but for region type "2", and it also copies the
                // region type onto the model. There is no hot-city handling here, because
                // onTabSelected hides the grid on this tab.
                if ("2".equals(guoneiHotelCity.getRegionType())) {
                    CitySortModel sortModel = new CitySortModel();
                    sortModel.setCityId(guoneiHotelCity.getElongId());
                    sortModel.setCity(guoneiHotelCity.getCnName());
                    sortModel.setName(guoneiHotelCity.getCnName());
                    sortModel.setCode(guoneiHotelCity.getCityCode());
                    sortModel.setSpell(guoneiHotelCity.getEnName().toUpperCase());
                    sortModel.setRegionType(guoneiHotelCity.getRegionType());
                    sourceDateList.add(sortModel);
                }
            }
            // 根据a-z进行排序源数据
            Collections.sort(sourceDateList, new PinyinComparator());
            adapter.updateListView(sourceDateList);
        }
    }

    /**
     * 绑定事件
     */
    private void initEvents() {
        // 设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds one because row 0 of the ListView is the header view, so adapter
                    // positions sit one row lower.
                    sortListView.setSelection(position + 1);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部视图，位置需减一
                if (position == 0) {
                    return;
                }
                resultSuccess((CitySortModel) adapter.getItem(position - 1));
            }
        });
        // 根据输入框输入值的改变来过滤搜索
        mEtCityName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Clearing the text hides the result panel and empties the adapter instead of
                // listing every city.
                if (s.toString().equals("")) {
                    cp_common_select_city_rl_search_list.setVisibility(View.GONE);
                    defalutTextViewListViewAdapter.setDatas(null);
                } else {
                    cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
                    filterData(s.toString());
                }
            }

        });

    }

    private void initDatas() {
        String[] tabTitle = {getString(R.string.internal_city), getString(R.string.abroad_city)};
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle[1]));
        // History is kept per selectCityType, so each source has its own list.
        String city = PrefManager.getString(ctx, selectCityType + "NEWHOTELHISTORYCITY0911");
        // Gson returns null for a null string, which is why later uses of this list go through
        // ListUtil checks.
        cityHistoryList = new Gson().fromJson(city, new TypeToken<List<CitySortModel>>() {
        }.getType());
        sideBar.setTextView(cp_common_select_city_tv_dialog);
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not trigger a rebuild before any data exists.
        tabLayout.addOnTabSelectedListener(this);
    }

    private View initHeadView() {
        View headview = getLayoutInflater().inflate(R.layout.view_cp_common_select_ctiy_head, null);
        tvSubHistory = (TextView) findViewById(headview, R.id.tv_sub_history);
        mGvHistoryCity = (GridView) headview.findViewById(R.id.cp_common_select_city_gv_history);
        /* 最近搜索城市 */
        tvSelCityHistory.setVisibility(View.GONE);
        tvSubHistory.setVisibility(View.GONE);
        mGvHistoryCity.setVisibility(View.GONE);
        /** 热门城市 */
        cp_common_tv_hot_city = (TextView) findViewById(headview, R.id.cp_common_tv_hot_city);
        /*** 定位按钮 */
        linLoc = (LinearLayout) findViewById(headview, R.id.lin_loc);
        cp_common_select_city_btn_location = (Button) headview.findViewById(R.id.cp_common_select_city_btn_location);
        // Without a network connection the button is disabled and gets no click listener, so it
        // can never retry or return a city.
        if (!NetUtils.checkNetWorkApp(this)) {
            cp_common_select_city_btn_location.setEnabled(false);
            cp_common_select_city_btn_location.setText("-");
        } else {
            cp_common_select_city_btn_location.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is null until the first location result, so taps before then do
                    // nothing. A tag of "no_location" means retry, and any other tag is the
                    // matched city model.
                    if (sourceDateList != null && v.getTag() != null) {
                        if ("no_location".equals("" + v.getTag())) {
                            // Retrying reuses the existing task, or creates one only if no city
                            // has been cached meanwhile.
                            if (locationTask == null) {
                                initLoc();
                            }
                            if (locationTask != null) {
                                locationTask.startSingleLocate();
                            }
                        } else {
                            resultSuccess((CitySortModel) v.getTag());
                        }
                    }
                }
            });
        }
        mGvCity = (GridView) headview.findViewById(R.id.cp_common_select_city_gv_hot);

        hotAdapter = new CPCommonSelectCityAdapter(this, R.layout.listitem_cp_common_select_city_gridview_item, new ArrayList<CitySortModel>());
        mGvCity.setAdapter(hotAdapter);
        // Both focus selection (for example by keyboard) and a tap on a grid cell return that
        // cell's city.
        mGvCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess(hotAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess(hotAdapter.getItem(position));
            }
        });
        return headview;
    }

    /**
     * 根据输入框中的值来过滤数据并更新搜索结果列表
     * filterStr
     */
    private void filterData(String filterStr) {
        List<CitySortModel> s = new ArrayList<>();
        // Only reachable with non-empty text, since the watcher handles the empty case itself.
        // This branch would hand out sourceDateList itself, and the sort below would then reorder
        // that list.
        if (TextUtils.isEmpty(filterStr)) {
            s = sourceDateList;
        } else {
            s.clear();
            for (CitySortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                // A city matches if its name contains the text, ignoring case, or if its spell
                // starts with it. For example, "sh" matches any city whose spell begins with "SH",
                // but not one where "SH" appears only in the middle.
                if (Validator.isNotEmpty(name) && (name.toUpperCase()
                        .indexOf(filterStr.toString().toUpperCase()) != -1 || sortModel.getSpell().toUpperCase().startsWith(filterStr.toString().toUpperCase()))) {
                    s.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(s, new PinyinComparator());
        defalutTextViewListViewAdapter.setDatas(s);
    }

    private void resultSuccess(CitySortModel sortModel) {
        Intent in = new Intent();
        // Every pick path (list row, hot grid, search result, location button) goes through here.
        // The caller gets the model under "selectCity" together with the source type.
        in.putExtra("winResult", 2003);
        in.putExtra("selectCity", sortModel);
        in.putExtra("selectCityType",selectCityType);
        setResult(RESULT_OK, in);
        finish();
    }

    @Event(R.id.titlebar_back)
    private void backClk(View v) {
        // Backing out returns RESULT_CANCELED with no data, so the caller sees no city.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Event(R.id.cp_common_select_city_tv_search)
    private void clickSearch(View v) {
        // Switches the top bar to search mode and shows the dimming background and the result
        // panel.
        view80Bg.setVisibility(View.VISIBLE);
        flSearchResult.setVisibility(View.VISIBLE);
        cpCommonSelectCityHeader.setVisibility(View.GONE);
        linSelectCityHeader.setVisibility(View.VISIBLE);
    }

    @Event(R.id.cp_common_select_city_tv_cancel)
    private void cancel(View v) {
        cpCommonSelectCityHeader.setVisibility(View.VISIBLE);
        linSelectCityHeader.setVisibility(View.GONE);
        view80Bg.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which hides the result list and empties its
        // data.
        mEtCityName.setText("");
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A task still exists here only if no location result arrived before the screen closed.
        if (locationTask != null) {
            locationTask.onDestroy();
        }
    }

    @Event({R.id.cp_common_select_city_tv_dialog, R.id.cp_common_select_city_tv_hot, R.id.frame_move_top})
    private void moveTopClk(View v) {
        // Position 0 is the header, so this scrolls to the very top, including the location button
        // and hot grid.
        sortListView.setSelection(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        //清空集合数据
        hotDateList.clear();
        hotAdapter.clear();
        sourceDateList.clear();
        adapter.notifyDataSetChanged();

        if (position == 0) {
            // The button's tag holds a city from the first tab's list, so it is clickable only on
            // that tab. Rebuilding does not change the tag.
            cp_common_select_city_btn_location.setClickable(true);
            cp_common_tv_hot_city.setVisibility(View.VISIBLE);
            mGvCity.setVisibility(View.VISIBLE);
            cp_common_select_city_tv_hot.setVisibility(View.VISIBLE);
            // Before the response arrives sourceData is null and the lists stay empty; the
            // setAdapter callback fills them later.
            if (sourceData != null)
                setHomeCountryCity(sourceData);
            // A location result that arrived on the second tab is applied now that the first tab's
            // list is back.
            if (pendingLocCity != null) {
                String locCity = pendingLocCity;
                pendingLocCity = null;
                setLoc(locCity, pendingLatitude, pendingLongitude);
            }
        } else {
            // The tag may hold a city from the first tab, so the button is made inert on the
            // second tab rather than returning it.
            cp_common_select_city_btn_location.setClickable(false);
            mGvCity.setVisibility(View.GONE);
            cp_common_tv_hot_city.setVisibility(View.GONE);
            cp_common_select_city_tv_hot.setVisibility(View.GONE);
            if (sourceData != null)
                setAbroadCountryCity(sourceData);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
