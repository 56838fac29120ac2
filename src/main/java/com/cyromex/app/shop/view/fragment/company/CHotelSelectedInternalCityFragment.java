/*
 * Lets the user pick a domestic hotel city and returns it to the calling activity as the activity
 * result. The full city list is fetched once from the hotel service and kept only for region type
 * "1". It is sorted by pinyin and shown in an indexed list whose header holds a location button
 * and a hot-city grid, and the same list is handed to the host through FragmentFilterData. Typing
 * in the search box switches to a separate result list filtered from that city list. Every pick,
 * from any list, button or grid, ends in resultSuccess, which sets RESULT_OK and finishes the host
 * activity.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Context;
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
import com.cyromex.app.lib.view.BaseAppActivity;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.common.CPCommonSelectCityAdapter;
import com.cyromex.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.cyromex.app.shop.adapter.company.TextViewListViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.PinyinComparator;
import com.cyromex.app.shop.util.view.CustomViewUtils;
import com.cyromex.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_general_hotel_city)
public class CHotelSelectedInternalCityFragment extends TbiBaseFragment {
    /**
     * History cities read from preferences in initDatas; they lead the hot-city grid and cause hot
     * cities with the same id to be skipped.
     */
    private List<CitySortModel> cityHistoryList = new ArrayList<>();
    /**
     * Full sorted city list filled by setData; the location button's Integer tag is an index into
     * this list, so entries must not move after setLoc has run.
     */
    private List<CitySortModel> sourceDateList = new ArrayList<>();
    /**
     * Contents of the hot-city grid: history entries first, then qualifying hot cities from the
     * service, until the list holds 20 or more.
     */
    private List<CitySortModel> hotDateList = new ArrayList<>();

    private CPCommonSelectCitySortAdapter adapter;
    private CPCommonSelectCityAdapter hotAdapter;
    private LocationTask locationTask;
    private TextView tvSubHistory, cp_common_tv_hot_city;
    private GridView mGvHistoryCity;
    private Button cp_common_select_city_btn_location;
    /**
     * Read from the launching intent and echoed back unchanged in the result intent; a missing
     * extra leaves it null and null is echoed.
     */
    private String selectCityType = "";
    /**
     * Host activity cast in onAttach; it receives the full sorted city list once it is loaded.
     */
    private FragmentFilterData fragmentFilterData;

    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText mEtCityName;
    @ViewInject(R.id.cp_common_select_city_lv_country)
    private ListView sortListView;
    @ViewInject(R.id.cp_common_select_city_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.cp_common_select_city_tv_dialog)
    private TextView cp_common_select_city_tv_dialog;
    @ViewInject(R.id.cp_common_select_city_header)
    LinearLayout cp_common_select_city_header;

    @ViewInject(R.id.cp_common_select_city_rv_search_list)
    private RecyclerView cp_common_select_city_rv_search_list;
    /**
     * Backs the search overlay; its rows are CitySortModel items produced by filterData, and a tap
     * returns the tapped item.
     */
    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;
    @ViewInject(R.id.cp_common_select_city_rl_search_list)
    private RelativeLayout cp_common_select_city_rl_search_list;
    @ViewInject(R.id.tv_sel_city_history)
    TextView tvSelCityHistory;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        selectCityType = ctx.getIntent().getStringExtra("selectCityType");
        initViews();
    }

    /**
     * 初始化界面
     *
     */
    private void initViews() {
        cp_common_select_city_header.setVisibility(View.GONE);
        // Order matters: setAdapter builds the header that creates the location button written to
        // by the initLoc callback, and the response handled by setData reads the cityHistoryList
        // that initDatas loaded.
        initDatas();
        initEvents();
        setAdapter();
        initLoc();
        initSearchList();
    }

    private void initSearchList() {
        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<>(13);
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos, Object item) {
                resultSuccess((CitySortModel) item);
            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);

    }

    private void initLoc() {
        // A task is created only when no city name is cached; once a fix succeeds the name is
        // stored, and later openings match that cached name through setLoc with zero coordinates
        // instead of locating again. Creating the task does not start it: setData or the retry
        // button does that.
        if (Validator.isEmpty(PrefManager.getString(ctx, "locationCity"))) {
            locationTask = new LocationTask(ctx, new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity positionEntity) {
                    if (null != positionEntity) {
                        PrefManager.saveString(ctx, "locationCity", positionEntity.city);
                        setLoc(positionEntity.city, positionEntity.latitue, positionEntity.longitude);
                    } else {
                        // The first failure relabels the button and tags it "no_location" so a tap
                        // retries; a failure while the tag is already "no_location" (that is, a
                        // failed retry) shows an alert instead.
                        if ("no_location".equals("" + cp_common_select_city_btn_location.getTag())) {
                            DialogUtil.showAlert(ctx, getString(R.string.no_start_position), null);
                        } else {
                            cp_common_select_city_btn_location.setText(getString(R.string.find_position));
                            cp_common_select_city_btn_location.setTag("no_location");
                        }
                    }
                }
            });
        }
    }

    private void setLoc(String name, double lat, double lon) {
        // The task is single-use: once a name arrives it is released, so the retry path and
        // onDestroy do not act on a finished task.
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }
        // Picks the first city whose name occurs inside the located name; for example, a located
        // "Shanghai City" matches the entry "Shanghai". The button then shows that entry and
        // stores its index as its tag for the click handler. If no entry matches, the button keeps
        // its previous text and tag.
        for (int i = 0; i < sourceDateList.size(); i++) {
            CitySortModel city = sourceDateList.get(i);
            if (Validator.isNotEmpty(city.getName()) && name.indexOf(city.getName()) > -1) {
                city.setLatitue(lat);
                city.setLongitude(lon);
                cp_common_select_city_btn_location.setText(city.getName());
                cp_common_select_city_btn_location.setTag(i);
                break;
            }
        }
    }

    /**
     * 设置adapter
     *
     */
    private void setAdapter() {
        // The adapter and header are bound before the request so the rows and the hot grid can be
        // filled in place when the response arrives.
        adapter = new CPCommonSelectCitySortAdapter(ctx, sourceDateList);
        // The header takes row 0 of the list view, so list positions run one ahead of adapter
        // positions; the side bar adds 1 and the item click subtracts 1 for this reason.
        sortListView.addHeaderView(initHeadView());
        sortListView.setAdapter(adapter);
        DialogUtil.showProgressByApi((BaseAppActivity) ctx, false);
        // setData runs only for a success code with non-null content; otherwise both lists stay
        // empty and location is not started from here.
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Company.class).getHotelCityV2(), new IApiReturn<GeneralHotelCityResponse>() {
            @Override
            public void run(ApiResult<GeneralHotelCityResponse> ret) {
                if (ret.getCode() == ApiCodeEnum.SUCCESS.getCode() && ret.getContent() != null) {
                    setData(ret.getContent());
                }
            }
        });
    }

    /**
     * 初始化listview的事件
     *
     */
    private void initEvents() {

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no city starts with the touched letter; the +1 steps over the header
                // row.
                if (position != -1) {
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

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the overlay and clears its rows, so filterData only ever
                // receives non-empty text from this watcher.
                if (editable.toString().equals("")) {
                    cp_common_select_city_rl_search_list.setVisibility(View.GONE);
                    defalutTextViewListViewAdapter.setDatas(null);
                } else {
                    cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
                    filterData(editable.toString());
                }
            }

        });
    }

    /**
     * 初始化View相关的数据
     */
    private void initDatas() {
        // History is stored as a JSON list under this key; with nothing stored Gson returns null,
        // and the code that uses cityHistoryList checks it with ListUtil before iterating.
        String city_json = PrefManager.getString(ctx, "bNEWHOTELHISTORYCITY0911");
        cityHistoryList = new Gson().fromJson(city_json, new TypeToken<List<CitySortModel>>() {
        }.getType());
        // The side bar uses this text view to show the letter currently being touched.
        sideBar.setTextView(cp_common_select_city_tv_dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentFilterData; any other host fails on attach with an
        // IllegalArgumentException.
        if (!(context instanceof FragmentFilterData)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        fragmentFilterData = (FragmentFilterData) context;
    }

    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.view_cp_common_select_ctiy_head, null);
        tvSubHistory = (TextView) CustomViewUtils.findViewById(headView, R.id.tv_sub_history);
        mGvHistoryCity = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_history);

        // The history views are always hidden, so the header shows only the location button and
        // the hot-city grid.
        tvSelCityHistory.setVisibility(View.GONE);
        tvSubHistory.setVisibility(View.GONE);
        mGvHistoryCity.setVisibility(View.GONE);
        cp_common_tv_hot_city = (TextView) CustomViewUtils.findViewById(headView, R.id.cp_common_tv_hot_city);
        cp_common_select_city_btn_location = (Button) headView.findViewById(R.id.cp_common_select_city_btn_location);
        // With no network the button is disabled, shows "-" and gets no click listener, so
        // location cannot be retried from it.
        if (!NetUtils.checkNetWorkApp(ctx)) {
            cp_common_select_city_btn_location.setEnabled(false);
            cp_common_select_city_btn_location.setText("-");
        } else {
            cp_common_select_city_btn_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The tag stays null until a location result or failure arrives, so taps
                    // before then do nothing.
                    if (sourceDateList != null && arg0.getTag() != null) {
                        if ("no_location".equals("" + arg0.getTag())) {
                        /* 设置定位 */
                            if (locationTask != null) {
                                locationTask.onDestroy();
                                locationTask = null;
                            }
                            // initLoc creates a new task only while no city is cached; if a name
                            // is cached, locationTask stays null and nothing is started.
                            initLoc();
                            if (locationTask != null) locationTask.startSingleLocate();
                        } else {
                            // Otherwise the tag is the Integer index stored by setLoc.
                            resultSuccess(sourceDateList.get((int) arg0.getTag()));
                        }
                    }
                }
            });
        }
        // 热门城市
        GridView gvHot = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_hot);
        // The grid starts empty; setData fills it later with hotAdapter.add.
        hotAdapter = new CPCommonSelectCityAdapter(ctx, R.layout.listitem_cp_common_select_city_gridview_item, new ArrayList<CitySortModel>());
        gvHot.setAdapter(hotAdapter);
        // Both selection and click return the city, so the pick works by touch and by item
        // selection alike.
        gvHot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess(hotAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess(hotAdapter.getItem(position));
            }
        });

        return headView;
    }

    /**
     * 根据搜索框内容；重新排序后刷新LIST
     *
     */
    private void filterData(String strEdit) {
        List<CitySortModel> filterDataModelList = new ArrayList<CitySortModel>();
        if (TextUtils.isEmpty(strEdit)) {
            // On empty input the sort below reorders sourceDateList itself, because this is the
            // same list object.
            filterDataModelList = sourceDateList;
        } else {
            filterDataModelList.clear();
            for (CitySortModel model : sourceDateList) {
                String cityName = model.getName();
                if (Validator.isNotEmpty(cityName)) {
                    // A city matches if its name contains the query, ignoring case, or if its
                    // spell starts with the query. For example, "sh" matches the spell "SHANGHAI",
                    // but "hai" matches only through the name. Spell is the upper-cased English
                    // name set in setData.
                    if (cityName.toUpperCase().indexOf(strEdit.toString().toUpperCase()) != -1 || model.getSpell().toUpperCase().startsWith(strEdit.toString().toUpperCase())) {
                        filterDataModelList.add(model);
                    }
                }
            }
        }
        // Results use the same pinyin order as the main list.
        Collections.sort(filterDataModelList, new PinyinComparator());
        defalutTextViewListViewAdapter.setDatas(filterDataModelList);
    }

    /**
     * 选择城市后，返回上一个Activity
     *
     */
    private void resultSuccess(CitySortModel model) {
        Intent intent = new Intent();
        intent.putExtra("winResult", 2003);
        intent.putExtra("selectCity", model);
        intent.putExtra("selectCityType", selectCityType);
        ctx.setResult(Activity.RESULT_OK, intent);
        ctx.finish();
    }

    @Event(R.id.cp_common_select_city_btn_back)
    private void backClk(View v) {
        // Back returns RESULT_CANCELED with no data intent.
        ctx.setResult(Activity.RESULT_CANCELED);
        ctx.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the task if location never delivered a name.
        if (locationTask != null) locationTask.onDestroy();
    }

    @Event({R.id.cp_common_select_city_btn_back_top, R.id.cp_common_select_city_btn_back1, R.id.chotel_selected_internal_city_fragment_move_top_clk})
    private void moveTopClk(View v) {
        // Row 0 is the header, so this scrolls back to the location button and the hot grid.
        sortListView.setSelection(0);
    }

    /**
     * 设置热门地点后的返回数据；
     */
    private void setData(GeneralHotelCityResponse response) {
        if (response != null) {
            if (ListUtil.isNotEmpty(response.getCities())) {
                for (HotelCity city : response.getCities()) {
                    // Only region type "1" entries are kept. Each one becomes a CitySortModel with
                    // the Chinese name as both city and name.
                    if ("1".equals(city.getRegionType())) {
                        CitySortModel pcm = new CitySortModel();
                        pcm.setCityId(city.getElongId());
                        pcm.setCity(city.getCnName());
                        pcm.setName(city.getCnName());
                        pcm.setCode(city.getCityCode());
                        pcm.setSpell(city.getEnName().toUpperCase());
                        sourceDateList.add(pcm);
                    }
                }
                // Sorted after all appends; the side-bar lookup through getPositionForSection
                // expects rows in pinyin order.
                Collections.sort(sourceDateList, new PinyinComparator());
                adapter.updateListView(sourceDateList);
                hotAdapter.notifyDataSetChanged();
                if (null != fragmentFilterData)
                    fragmentFilterData.process(sourceDateList);
            }
            if (ListUtil.isNotEmpty(cityHistoryList)) {
                // History is added first so it leads the hot grid.
                hotDateList.addAll(cityHistoryList);
            }
            if (ListUtil.isNotEmpty(response.getHotCities())) {
                for (HotelCity city : response.getHotCities()) {
                    // A hot city is skipped when a history entry has the same id.
                    if (ListUtil.isEmpty(cityHistoryList) || !isInHistory(city.getElongId())) {
                        if ("1".equals(city.getRegionType())) {
                            CitySortModel pcm = new CitySortModel();
                            pcm.setCityId(city.getElongId());
                            pcm.setCity(city.getCnName());
                            pcm.setName(city.getCnName());
                            pcm.setCode(city.getCityCode());
                            pcm.setSpell(city.getEnName().toUpperCase());
                            hotDateList.add(pcm);
                        }
                    }
                    // The check runs after each hot city is considered. For example, with 5
                    // history entries the loop stops once 15 qualifying hot cities have been
                    // added.
                    if (ListUtil.isNotEmpty(hotDateList) && hotDateList.size() >= 20) {
                        break;
                    }
                }
                for (CitySortModel model : hotDateList) {
                    hotAdapter.add(model);
                }
            } else {
                // With no hot cities the heading is hidden, and history entries are not added to
                // the grid in this branch either.
                cp_common_tv_hot_city.setVisibility(View.GONE);
            }
            // Location starts only here, after sourceDateList is filled, so setLoc has cities to
            // match against. With a cached name, that name is matched instead, using 0,0
            // coordinates.
            if (locationTask != null) {
                locationTask.startSingleLocate();
            } else {
                setLoc(PrefManager.getString(ctx, "locationCity"), 0, 0);
            }
        }
    }


    /**
     * Linear scan by city id; a null id never matches.
     */
    private boolean isInHistory(String cityId) {
        for (CitySortModel model : cityHistoryList) {
            if (cityId != null && cityId.equals(model.getCityId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implemented by the host activity, which is handed the full sorted city list after a
     * successful load.
     */
    public interface FragmentFilterData {
        void process(List<CitySortModel> keyResults);
    }

}
