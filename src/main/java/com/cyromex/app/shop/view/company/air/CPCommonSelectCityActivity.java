/*
 * Shows a city picker and returns the chosen city to the calling screen. The `selectCityType`
 * extra selects the data source: train stations, or the hotel city list for every other type. Each
 * record is mapped into `CitySortModel`, appended to `sourceDateList`, sorted with
 * `PinyinComparator` and shown in a letter-indexed `ListView`. A header view holds search history,
 * the located city and hot cities. The side bar jumps to a letter, and the search box filters the
 * same list into a `RecyclerView` overlay. Every selection path ends in `resultSuccess`, which
 * sets `RESULT_OK` with the city and closes the screen.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.TrainNewCity;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.common.TrainCity;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.util.PinyinComparator;
import com.cyromex.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市选择（按首字母排序）
 */
@ContentView(R.layout.cp_common_select_city)
public class CPCommonSelectCityActivity extends TbiAppActivity {

    @ViewInject(R.id.cp_common_select_city_tv_dialog)
    private TextView cp_common_select_city_tv_dialog;//对话框字母展示
    @ViewInject(R.id.cp_common_select_city_sidrbar)
    private SideBar sideBar;//字母选择条
    @ViewInject(R.id.cp_common_select_city_lv_country)
    private ListView sortListView;//listview
    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText mEtCityName;//输入城市关键字
    @ViewInject(R.id.cp_common_select_city_rl_search_list)
    private RelativeLayout cp_common_select_city_rl_search_list;//输入框相对布局
    @ViewInject(R.id.cp_common_select_city_rv_search_list)
    private RecyclerView cp_common_select_city_rv_search_list;//联想结果框
    @ViewInject(R.id.tv_sel_city_history)
    TextView tvSelCityHistory;//历史搜索
    /**
     * These header widgets are not injected; `initHeadView` looks them up, so they stay null until
     * `setAdapter` has built the header.
     */
    private TextView tvSubHistory;//清空
    private TextView cp_common_tv_hot_city;//热选
    private Button cp_common_select_city_btn_location;//位置
    private GridView mGvHistoryCity;//历史城市选择
    /**
     * Starts empty in `initHeadView` and is filled only from a service response callback, either
     * from hot train stations or by matching names from a string-array resource.
     */
    private CPCommonSelectCityAdapter hotAdapter;

    /**
     * Master list shared by the sort adapter, the search filter, location matching and the
     * location button, whose tag is an index into it. Response callbacks append to it and then
     * sort it in place, so stored indices are only valid after that sort.
     */
    private List<CitySortModel> sourceDateList = new ArrayList<>();

    private CPCommonSelectCitySortAdapter adapter;

    /**
     * 输入匹配结果适配器
     */
    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;

    /**
     * Non-null only while a fresh location lookup is pending; `setLoc` destroys it and sets it
     * back to null once a location is applied.
     */
    private LocationTask locationTask;
    //选择城市的类型
    private String selectCityType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `getStringExtra` gives null when the extra is missing; every comparison calls `equals`
        // on a constant, so null selects the hotel request and the default hot array.
        selectCityType = getIntent().getStringExtra("selectCityType");

        initViews();

    }

    /**
     * 初始化面板
     */
    private void initViews() {

        initDatas();

        initEvents();

        // Must run before `initLoc`'s result can be used: it builds the header, creating
        // `hotAdapter` and the location button that the callbacks and `setLoc` write to, and
        // starts the city request.
        setAdapter();

        //初始化当前城市数据
        initLoc();

        initSearchList();

    }

    private void initSearchList() {

        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Clicking a suggestion returns that city exactly as a list click does.
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<CitySortModel>(13);
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object item) {

                resultSuccess((CitySortModel) item);

            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);
    }

    /**
     * 初始化当前位置
     */
    private void initLoc() {

        // Locates only when no city is cached under `locationCity` and the network is available;
        // otherwise the cached name is matched after the city list loads.
        if (Validator.isEmpty(PrefManager.getString(ctx, "locationCity")) && NetUtils.checkNetWorkApp(this)) {

            locationTask = new LocationTask(this, new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity t) {
                    // A null position is ignored, so the location button keeps no tag and its
                    // clicks do nothing.
                    if (t != null) {
                        //缓存定位的信息
                        PrefManager.saveString(ctx, "locationCity", t.city);
                        setLoc(t.city, t.latitue, t.longitude);
                    }

                }
            });
        }


    }

    /**
     * 设置定位位置
     *
     * @param loc
     * @param latitue
     * @param longitude
     */
    private void setLoc(String loc, double latitue, double longitude) {

        // Releases the locator once a position has been applied, so `onDestroy` skips it
        // afterwards.
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }

        for (int i = 0; i < sourceDateList.size(); i++) {
            CitySortModel model = sourceDateList.get(i);

            if (Validator.isNotEmpty(model.getName())) {
                // Takes the first entry, in sorted order, whose name occurs inside the located
                // string; for example a located "上海市" matches an entry named "上海".
                if (loc.indexOf(model.getName()) > -1) {

                    model.setLatitue(latitue);
                    model.setLongitude(longitude);

                    //定位
                    cp_common_select_city_btn_location.setText(model.getName());
                    // The click listener in `initHeadView` reads this index back into
                    // `sourceDateList`.
                    cp_common_select_city_btn_location.setTag(i);
                    break;

                }
            }
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {

        adapter = new CPCommonSelectCitySortAdapter(this, sourceDateList);

        // The header takes list position 0, so every city's list position is one more than its
        // adapter index; both click and side-bar code rely on this offset.
        sortListView.addHeaderView(initHeadView());//headview
        sortListView.setAdapter(adapter);

        DialogUtil.showProgressByApi(this, false);

        if (Permission.Train.getValue().equals(selectCityType)) {
            Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getStationInfo(), new IApiReturn<List<TrainNewCity>>() {//调服务
                @Override
                public void run(ApiResult<List<TrainNewCity>> result) {//result：返回的内容对象

                    List<CitySortModel> _hotList = new ArrayList<CitySortModel>();

                    // On a failed code or null content, nothing is added and no location is
                    // applied, so the list stays empty.
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {

                        if (ListUtil.isNotEmpty(result.getContent())) {

                            List<TrainNewCity> list = result.getContent();

                            // Converts each station in two steps, first to `TrainCity` and then to
                            // `CitySortModel`, keeping code, name, owning city and pinyin.
                            List<TrainCity> tempList = new ArrayList<>();
                            for(TrainNewCity city: list){
                                TrainCity _tc = new TrainCity();
                                _tc.setCity(city.getStationCity());
                                _tc.setCode(city.getStationCode());
                                _tc.setId(city.getId());
                                _tc.setIfhot(city.getHotStation());
                                _tc.setName(city.getStationName());
                                _tc.setPy(city.getStationPy());
                                tempList.add(_tc);
                            }

                            if (ListUtil.isNotEmpty(tempList)) {
                                for (TrainCity city : tempList
                                        ) {
                                    CitySortModel model = new CitySortModel();

                                    model.setCode(city.getCode());
                                    model.setName(city.getName());
                                    // Upper-casing the spell lets sorting and the prefix match in
                                    // `filterData` compare it against an upper-cased query.
                                    model.setSpell(city.getPy().toUpperCase());
                                    model.setCity(city.getCity());

                                    sourceDateList.add(model);

                                    // A station counts as hot only when its flag equals the `YES`
                                    // code of `TrainEnum.HotCityEnum`.
                                    if (TrainEnum.HotCityEnum.YES.getCode().equals(city.getIfhot())) {//火车热门
                                        _hotList.add(model);
                                    }
                                }
                            }

                        }

                        // 根据a-z进行排序源数据
                        Collections.sort(sourceDateList, new PinyinComparator());

                        adapter.updateListView(sourceDateList);

                        // With no hot stations only the label is hidden; the hot grid stays empty.
                        if (ListUtil.isNotEmpty(_hotList)) {
                            hotAdapter.addAll(_hotList);
                        } else {
                            cp_common_tv_hot_city.setVisibility(View.GONE);
                        }

                        // Location starts only now that the list exists, so `setLoc` has entries
                        // to match; without a pending task the cached city name is matched
                        // instead, with zero coordinates.
                        if (locationTask != null) {
                            locationTask.startSingleLocate();
                        } else {
                            setLoc(PrefManager.getString(ctx, "locationCity"), 0, 0);
                        }
                    }
                }
            });
        } else {
            Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getHotelCity(), new IApiReturn<List<HotelCity>>() {//调服务
                @Override
                public void run(ApiResult<List<HotelCity>> result) {//result：返回的内容对象

                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {

                        for (HotelCity city : result.getContent()
                                ) {
                            CitySortModel model = new CitySortModel();

                            // Hotel cities use the Chinese name for both name and city, and the
                            // English name upper-cased as the spell.
                            model.setCityId(city.getElongId());
                            model.setCity(city.getCnName());
                            model.setName(city.getCnName());
                            model.setCode(city.getCityCode());
                            model.setSpell(city.getEnName().toUpperCase());

                            sourceDateList.add(model);
                        }

                        // 根据a-z进行排序源数据
                        Collections.sort(sourceDateList, new PinyinComparator());

                        adapter.updateListView(sourceDateList);

                        hotAdapter.notifyDataSetChanged();

                        // The hot array is picked by type: `flight_city` for flights, none for the
                        // four travel types (which hides the hot label), and `hotel_city` for
                        // hotels and any other value.
                        Integer hotArrayId = R.array.hotel_city;

                        // 旅游类城市选择不显示热门城市
                        if ("hotel_city".equals(selectCityType)) {
                            hotArrayId = R.array.hotel_city;
                        } else if ("flight_city".equals(selectCityType)) {
                            hotArrayId = R.array.flight_city;
                        } else if ("travel_domestic_cits".equals(selectCityType)) {
                            hotArrayId = null;
                        } else if ("travel_abroad_cits".equals(selectCityType)) {
                            hotArrayId = null;
                        } else if ("travel_origin_cits".equals(selectCityType)) {
                            hotArrayId = null;
                        } else if ("travel_abroad_origin_cits".equals(selectCityType)) {
                            hotArrayId = null;
                        } else {
                            hotArrayId = R.array.hotel_city;
                        }

                        if (null != hotArrayId) {

                            // Hot cities follow the resource array's order and match only on exact
                            // name equality; a name with no equal entry adds nothing, and
                            // duplicate names in the list are each added.
                            for (String hcode : getResources().getStringArray(hotArrayId)) {
                                for (CitySortModel _city : sourceDateList
                                        ) {
                                    if (_city.getName().equals(hcode)) {
                                        hotAdapter.add(_city);
                                    }
                                }
                            }

                        } else {
                            cp_common_tv_hot_city.setVisibility(View.GONE);
                        }

                        if (locationTask != null) {
                            locationTask.startSingleLocate();
                        } else {
                            setLoc(PrefManager.getString(ctx, "locationCity"), 0, 0);
                        }
                    }
                }
            });
        }

    }

    private void initEvents() {

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }

            }
        });

        //ListView的点击监听
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on the header row are ignored, and the rest are shifted down by one to
                // reach the adapter index.
                if (position < sortListView.getHeaderViewsCount()) {
                    return;
                }
                //列表带有headerView，位置需减一
                resultSuccess((CitySortModel) adapter.getItem(position - 1));


            }
        });

        //根据输入框输入值的改变来过滤搜索
        mEtCityName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the overlay and empties the suggestions; any other text
                // re-filters on every change.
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
        //设置右侧SideBar触摸监听
        sideBar.setTextView(cp_common_select_city_tv_dialog);
    }

    /**
     * 初始化头部信息
     *
     * @return 头部View
     */
    private View initHeadView() {
        View headView = this.getLayoutInflater().inflate(
                R.layout.view_cp_common_select_ctiy_head, null);
        tvSubHistory = (TextView) findViewById(headView, R.id.tv_sub_history);
        mGvHistoryCity = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_history);
        // Recent cities are stored as a JSON array of `CitySortModel` under `hotelHistoryCity`.
        final String history = PrefManager.getString(ctx, "hotelHistoryCity");
        final List<CitySortModel> cityHistoryList = new Gson().fromJson(history, new TypeToken<List<CitySortModel>>() {
        }.getType());
        tvSubHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the stored history and empties the in-memory list shown by the grid, so
                // the grid refreshes to empty without rebuilding the header.
                PrefManager.remove(ctx, "hotelHistoryCity");
                if (ListUtil.isNotEmpty(cityHistoryList)) {
                    cityHistoryList.clear();
                    ((CPCommonSelectCityAdapter) mGvHistoryCity.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        // History is shown only when it is non-empty and the picker is not in train mode;
        // otherwise the title, clear button and grid are all hidden.
        if (ListUtil.isNotEmpty(cityHistoryList) && !Permission.Train.getValue().equals(selectCityType)) {
            final CPCommonSelectCityAdapter historyAdapter = new CPCommonSelectCityAdapter(this, R.layout.listitem_cp_common_select_city_gridview_item, cityHistoryList);
            mGvHistoryCity.setAdapter(historyAdapter);
            mGvHistoryCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    resultSuccess(historyAdapter.getItem(position - 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            mGvHistoryCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    resultSuccess(historyAdapter.getItem(position));
                }
            });
        } else {
            tvSelCityHistory.setVisibility(View.GONE);
            tvSubHistory.setVisibility(View.GONE);
            mGvHistoryCity.setVisibility(View.GONE);
        }
        cp_common_tv_hot_city = (TextView) findViewById(headView,
                R.id.cp_common_tv_hot_city);
        cp_common_select_city_btn_location = (Button) headView
                .findViewById(R.id.cp_common_select_city_btn_location);

        //设置定位按钮
        if (!NetUtils.checkNetWorkApp(this)) {
            cp_common_select_city_btn_location.setEnabled(false);
            cp_common_select_city_btn_location.setText("-");
        } else {
            cp_common_select_city_btn_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sourceDateList != null) {
                        // The tag stays null until `setLoc` finds a matching city, so earlier
                        // clicks are ignored.
                        if (v.getTag() != null) {
                            resultSuccess(sourceDateList.get((Integer) v.getTag()));
                        }
                    }
                }
            });
        }

        GridView gridView = (GridView) headView
                .findViewById(R.id.cp_common_select_city_gv_hot);

        // Created empty; a response callback later fills it with hot entries.
        hotAdapter = new CPCommonSelectCityAdapter(this, R.layout.listitem_cp_common_select_city_gridview_item, new ArrayList<CitySortModel>());

        gridView.setAdapter(hotAdapter);

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                resultSuccess(hotAdapter.getItem(position - 1));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess(hotAdapter.getItem(position));
            }
        });

        return headView;
    }

    /**
     * @Method: filterData
     * @Description: 过滤法方法
     */
    private void filterData(String filterStr) {
        List<CitySortModel> filterDateList = new ArrayList<CitySortModel>();

        // An empty query reuses the master list itself, so the sort below would reorder
        // `sourceDateList` in place; `afterTextChanged` never passes an empty string.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CitySortModel country : sourceDateList) {
                String name = country.getName();
                if (Validator.isNotEmpty(name)) {
                    // A city matches when its name contains the query, ignoring case, or its spell
                    // starts with the query; for example "SH" matches spell "SHANGHAI", and "海"
                    // matches name "上海".
                    if (name.toUpperCase().indexOf(
                            filterStr.toString().toUpperCase()) != -1 || country.getSpell().toUpperCase()
                            .startsWith(filterStr.toString().toUpperCase())) {
                        filterDateList.add(country);
                    }
                }

            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());

        defalutTextViewListViewAdapter.setDatas(filterDateList);

    }

    /**
     * 选择成功后返回
     *
     * @param city
     */
    private void resultSuccess(CitySortModel city) {
        Intent intent = new Intent();
        // Besides the city, the result carries the fixed `winResult` value and echoes the picker
        // type so the caller can tell which picker returned.
        intent.putExtra("winResult", 2003);
        intent.putExtra("selectCity", city);

        intent.putExtra("selectCityType", selectCityType);

        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Event(value = R.id.head_backbtn, type = View.OnClickListener.class)
    private void backClk(View v) {
        // Leaving through the back button returns `RESULT_CANCELED` with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a lookup still pending when the screen closes; after `setLoc` has run this field
        // is null.
        if (locationTask != null) {
            locationTask.onDestroy();
        }
    }

    @Event(value = {R.id.ctitem_cp_common_select_city_tv, R.id.frameLayout_case_fail, R.id.list_null_show_text_image})
    private void moveTopClk(View v) {
        // Position 0 is the header, so this scrolls back to the history, location and hot-city
        // area.
        sortListView.setSelection(0);
    }
}
