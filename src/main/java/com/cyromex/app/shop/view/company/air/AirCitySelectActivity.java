/*
 * Lets the user pick a city or airport, either from a ViewPager of city-list fragments or through
 * a search box that drives a delayed server search. initData builds the tabs and wires a text
 * watcher to a Handler. When a queued message fires, the handler calls searchAirCity with the
 * current key, and setResultResponse builds a fresh adapter over the results. Tapping a city row,
 * an airport row or a nested airport goes through onItemClick, which saves the choice to history
 * and returns it to the caller as an AirportVO under "selectAirport". The tvChangeSearch and
 * tv_cancel clicks switch between the city header and the search header.
 */
package com.cyromex.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.entity.air.AirCitySearchBean;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.view.fragment.company.CAirSelectedAbroadCityFragment;
import com.cyromex.app.shop.view.fragment.company.CAirSelectedHomeCityFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AirCitySelectActivity extends MyActivity<AirServiceImpl> {


    @BindView(R.id.cp_common_select_city_et_search)
    EditText etSearch;
    @BindView(R.id.lin_select_city_header)
    LinearLayout linSearchCity;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.cp_common_select_city_header)
    LinearLayout lin_city_header;
    @BindView(R.id.rl_search_list)
    RelativeLayout rlSearchList;
    @BindView(R.id.view_80_bg)
    View view80Bg;


    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Each initData call replaces the handler for this instance of the screen.
     */
    private MyHandler myHandler;
    /**
     * Read from the "more" extra in initData; when true only the domestic tab is built and the tab
     * bar is hidden.
     */
    private boolean isMore;
    /**
     * Latest non-empty search text, or "" after clearing. The handler and the row highlighting
     * both read this field rather than the message payload, so a search uses whatever text is
     * current when it fires.
     */
    private String key;
    @BindView(R.id.fl_search_reult)
    FrameLayout flSearchReult;
    /**
     * Rebuilt on each search response and null until the first one arrives, which is why the
     * watcher checks it before calling clear().
     */
    private BaseRecycleViewAdapter<AirCitySearchBean> baseRecycleViewAdapter;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);//轉换为透明
    }

    @Override
    public void initData() {

        isMore = getIntent().getBooleanExtra("more",false);
        List<BaseAppFragment> fragmentManagerList = new ArrayList<>();
        fragmentManagerList.add(new CAirSelectedHomeCityFragment());

        String[] strings = {getString(R.string.internal_city),getString(R.string.abroad_city)};
        // The titles array must match the fragment list one to one: two fragments and two titles
        // when isMore is false, one of each when it is true.
        if(!isMore){                                //是否包含 国际城市
            fragmentManagerList.add(new CAirSelectedAbroadCityFragment());
             strings= new String[]{getString(R.string.internal_city), getString(R.string.abroad_city)};
             tabLayout.setVisibility(View.VISIBLE);
             }else {
                tabLayout.setVisibility(View.GONE);
                 strings= new String[]{getString(R.string.internal_city)};
            }
        FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),strings, fragmentManagerList);
        viewPager.setAdapter(fragmentViewPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The anonymous subclass runs a search for every message it receives. Only what=1 messages
        // are posted here, and each keystroke removes the pending ones, so at most one search
        // fires per pause in typing.
        myHandler = new MyHandler(ctx) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getTbiService().searchAirCity(key, new CommonCallback<List<AirCitySearchBean>>() {
                    @Override
                    public void onCallBack(List<AirCitySearchBean> data) {
                      setResultResponse(data);
                    }
                });
            }
        };
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops any search still waiting. Typing "par" quickly posts three messages, but
                // only the last one, read with key "par", survives the delay.
                myHandler.removeMessages(1);
                if (s.length() > 0) {
                    // debounce: search only after typing pauses for 500 ms
                    Message message = new Message();
                    message.what = 1;
                    message.obj = s.toString();
                    key = s.toString();
                    myHandler.sendMessageDelayed(message, 500);
                } else {
                    // Empty text clears the shown results, hides the list and resets key. It then
                    // asks RxApiManager to cancel work keyed by this activity's hashCode(), the
                    // same call that cancel() makes.
                    if (baseRecycleViewAdapter != null) {
                        baseRecycleViewAdapter.clear();
                    }
                    rlSearchList.setVisibility(View.GONE);
                    key = "";
                    RxApiManager.instance().cancel(hashCode());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Holds the activity only through a WeakReference. The base handleMessage just looks the
     * activity up, and the subclass in initData adds the search.
     */
    class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
        }
    }
    /**
     * Called from the search callback with the result list. Each call sets a new layout manager
     * and a new adapter over data, shows the result panel and attaches the click listener, so
     * earlier results are replaced, not merged.
     */
    private void setResultResponse(List<AirCitySearchBean> data) {
        rlSearchList.setVisibility(View.VISIBLE);
        rvSearchList.setLayoutManager(new LinearLayoutManager(ctx));
         baseRecycleViewAdapter = new BaseRecycleViewAdapter<AirCitySearchBean>(data, R.layout.item_air_city_search) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AirCitySearchBean airCitySearchBean = mdatas.get(position);
                // A dataType of "0" marks a city row, which lists its airports beneath it; any
                // other value is shown as a single airport row. matcherSearchTitle gets the
                // composed text and key, and its result is set as HTML.
                if ("0".equals(airCitySearchBean.getDataType())) {
                    holder.setText(R.id.tv_type, getString(R.string.city));
                    String code = airCitySearchBean.getCityCode().toUpperCase();
                    holder.setTextHtml(R.id.tv_content, Utils.matcherSearchTitle(airCitySearchBean.getCityName() + " " + airCitySearchBean.getCountryName() + " " + code, key));
                    List<AirCitySearchBean> airportList = airCitySearchBean.getAirportList();
                    if (ListUtil.isNotEmpty(airportList)) {
                        holder.setVisable(R.id.lin_airport, View.VISIBLE);
                        holder.setVisable(R.id.view_divider_airport, View.VISIBLE);
                        LinearLayout linAirport = holder.getView(R.id.lin_airport);
                        // A recycled holder keeps the airport views from its previous binding, so
                        // the container is emptied before one view is inflated per airport.
                        linAirport.removeAllViews();
                        for (int i = 0; i < airportList.size(); i++) {
                            final AirCitySearchBean airAirport = airportList.get(i);
                            View airportview = LayoutInflater.from(context).inflate(R.layout.item_air_city_airport_search, null);
                            ImageView ivIcon = (ImageView) airportview.findViewById(R.id.iv_img);
                            TextView tvContent = (TextView) airportview.findViewById(R.id.tv_content);
                            View viewDivider = airportview.findViewById(R.id.view_divider);
                            ivIcon.setImageResource(R.mipmap.ic_air_search_level);
                            tvContent.setText(Html.fromHtml(Utils.matcherSearchTitle(airAirport.getCityName() + " " + airAirport.getAirportName() + " " + airAirport.getCityCode().toUpperCase(), key)));
                            airportview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onItemClick(airAirport);
                                }
                            });
                            linAirport.addView(airportview);
                            // Hides the divider under the last airport only: with three airports,
                            // indexes 0 and 1 show it and index 2 hides it.
                            if (i == airportList.size() - 1) {
                                viewDivider.setVisibility(View.GONE);
                            } else {
                                viewDivider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Both non-nested paths reset the container's visibility, because a
                        // recycled holder may still show it from an earlier city row.
                        holder.setVisable(R.id.view_divider_airport, View.GONE);
                        holder.setVisable(R.id.lin_airport, View.GONE);
                    }
                } else {
                    holder.setVisable(R.id.view_divider_airport, View.GONE);
                    holder.setVisable(R.id.lin_airport, View.GONE);

                    holder.setText(R.id.tv_type, getString(R.string.airport) + ":");
                    String code = airCitySearchBean.getCityCode().toUpperCase();
                    holder.setTextHtml(R.id.tv_content, Utils.matcherSearchTitle(airCitySearchBean.getCityName() + " " + airCitySearchBean.getAirportName() + " " + code, "" + key));
                }
            }
        };
        rvSearchList.setAdapter(baseRecycleViewAdapter);

        // Row taps look up the item in data, the same list given to the adapter. Nested airport
        // views have their own listeners that call onItemClick directly.
        baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                AirCitySearchBean airCitySearchBean = data.get(position);
                onItemClick(airCitySearchBean);

            }
        });
    }

    /**
     * Saves the pick to history first. For a non-city entry it then appends "_f" to the city code
     * on the bean itself, so a code "ABC" is returned as "ABC_f". The result goes back with
     * RESULT_OK and the screen finishes.
     */
    public void onItemClick(AirCitySearchBean airCitySearchBean) {
        getTbiService().saveAirHostory(airCitySearchBean);
        AirportVO airportVO =new AirportVO();
        if (!airCitySearchBean.isCity()) {
            String code = airCitySearchBean.getCityCode() + "" +
                    "_f";
            airCitySearchBean.setCityCode(code);
        }
        airportVO.setData(airCitySearchBean);
        Intent intent = new Intent();
        intent.putExtra("selectAirport", airportVO);
        ctx.setResult(Activity.RESULT_OK, intent);
        ctx.finish();
    }


    @OnClick(R.id.ivLeftBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Enters search mode: shows the search header and the dim background, hides the city header
     * and opens the keyboard on etSearch.
     */
    @OnClick(R.id.tvChangeSearch)
    public void onViewClicked1() {
        linSearchCity.setVisibility(View.VISIBLE);
        view80Bg.setVisibility(View.VISIBLE);
        lin_city_header.setVisibility(View.GONE);
        Utils.showInput(etSearch, ctx);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Leaves search mode by undoing onViewClicked1. setText("") also passes through the text
        // watcher's empty branch, which clears the adapter and resets key.
        RxApiManager.instance().cancel(hashCode());
        etSearch.setText("");
        linSearchCity.setVisibility(View.GONE);
        rlSearchList.setVisibility(View.GONE);
        view80Bg.setVisibility(View.GONE);
        lin_city_header.setVisibility(View.VISIBLE);
        Utils.hideInput(ctx);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_city_select;
    }

}
