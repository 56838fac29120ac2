/*
 * Shows a four-column grid of flight cities for the user to pick from, fed by the host activity's
 * service, which must be an AirCitySelectActivity because the fragment casts to it. The service
 * response arrives in onCallBack, which starts MyTask. MyTask builds one flat list off the main
 * thread: padded history rows, up to 20 hot cities, then every city sorted by pinyin.
 * onPostExecute then swaps that list into the adapter. A tap on a city or airport saves it to
 * history and returns an AirportVO to the calling activity under "selectAirport", then finishes
 * it.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.company.AirCityListAdapter;
import com.cyromex.app.shop.core.MyBaseFragment;
import com.cyromex.app.shop.entity.air.AirAirport;
import com.cyromex.app.shop.entity.air.AirCityAndAirport;
import com.cyromex.app.shop.entity.air.AirCityResponse;
import com.cyromex.app.shop.entity.air.AirCitySearchBean;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.util.PinyinComparator2;
import com.cyromex.app.shop.util.view.SideBar;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CAirSelectedHomeCityFragment extends MyBaseFragment implements CommonCallback<AirCityResponse>, BaseRecycleViewAdapter.OnItemClickListener, AirCityListAdapter.OnItemAirportListener {
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.view_sideBar)
    SideBar viewSideBar;

    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private MyTask task;

    /**
     * Comes from the intent extra "more"; when true, MyTask skips international history entries.
     */
    private boolean isMore;

    private AirCityListAdapter airCityListAdapter;
    private List<AirCityAndAirport> adapterflightCitys;

    /**
     * Number of history and hot rows at the head of the list, before the sorted full list. It is
     * written in doInBackground and handed to the adapter in onPostExecute.
     */
    private int offset = 0;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        DialogUtil.showProgress(ctx, true);
        isMore = ctx.getIntent().getBooleanExtra("more", false);
        ((AirCitySelectActivity) getActivity()).getTbiService().getAirCity("1", this);
        // The adapter holds this same list instance, so onPostExecute refills it in place instead
        // of assigning a new list.
        adapterflightCitys = new ArrayList<>();
        airCityListAdapter = new AirCityListAdapter(adapterflightCitys, 0);
        // Four columns; MyTask pads the history block to a multiple of this same count of 4.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 4, GridLayoutManager.VERTICAL, false);
        rvCity.setLayoutManager(gridLayoutManager);
        rvCity.setHasFixedSize(true);
        rvCity.setAdapter(airCityListAdapter);
        airCityListAdapter.setOnItemClickListener(this);
        airCityListAdapter.setOnItemAirportListener(this);
        viewSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no row for that letter, so the grid is left where it is.
                int position = airCityListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    rvCity.scrollToPosition(position);
                    // Puts the section's first row at the top of the grid, which scrollToPosition
                    // alone does not guarantee.
                    gridLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @OnClick({R.id.btn_return, R.id.btn_next})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_return:
                break;
            case R.id.btn_next:
                break;

        }
    }

    @Override
    public void onCallBack(AirCityResponse response) {


        // A null response or an empty city list starts no task, so the grid stays empty.
        if (response != null) {
            final List<AirCityAndAirport> flightCitys = response.getFlightCitys();
            if (!ListUtil.isEmpty(flightCitys)) {
                //更新视图
                task = new MyTask(flightCitys);
                // Runs on the thread pool rather than the default serial executor; the argument 0
                // is not read by doInBackground.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_city;
    }

    @Override
    public void onClick(int position) {
        // The position indexes the combined list, so it can point at a history, hot or full-list
        // row.
        AirCityAndAirport flightCityAndAirport = adapterflightCitys.get(position);
        flightCityAndAirport.setCityType(flightCityAndAirport.getCityType());
        //保存历史
        ((AirCitySelectActivity) getActivity()).getTbiService().saveAirHistory(flightCityAndAirport);
        //带到上一个页面
        AirportVO airport = new AirportVO();
        // A city is returned with its city code as the airport code, along with its region flags.
        airport.setAirportName(flightCityAndAirport.getCnName());
        airport.setAirportCode(flightCityAndAirport.getCityCode());
        airport.setAirportPy(flightCityAndAirport.getCityPy());
        airport.setInter(flightCityAndAirport.isInter());
        airport.setHKAndMacao(flightCityAndAirport.isHKAndMacao());
        airport.setTw(flightCityAndAirport.isTw());

        Intent intent = new Intent();
        intent.putExtra("selectAirport", airport);
        ctx.setResult(Activity.RESULT_OK, intent);
        ctx.finish();
    }

    @Override
    public void onClick(AirAirport airport) {
        //保存历史
        ((AirCitySelectActivity) getActivity()).getTbiService().saveAirHistory(airport);
        AirportVO AirportVO = new AirportVO();
        AirportVO.setAirportName(airport.getAirportName());
        // An airport's code gets the suffix "_f", so code ABC is returned as ABC_f, unlike the
        // city path, which passes the code unchanged.
        AirportVO.setAirportCode(airport.getAirportCode() + "_f");
        AirportVO.setAirportPy(airport.getAirportPy());
        AirportVO.setInter(airport.isInter());

        Intent intent = new Intent();
        intent.putExtra("selectAirport", AirportVO);
        ctx.setResult(Activity.RESULT_OK, intent);
        ctx.finish();
    }

    //异步更新布局
    private class MyTask extends AsyncTask {
        /**
         * This is the response's own list; doInBackground sorts it in place.
         */
        List<AirCityAndAirport> flightCitys;
        // Built off the main thread, and handed to the adapter's list only in onPostExecute.
        List<AirCityAndAirport> citys = new ArrayList<>();

        public MyTask(List<AirCityAndAirport> fc) {
            this.flightCitys = fc;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            //历史记录
            List<AirCitySearchBean> history = ((AirCitySelectActivity) getActivity()).getTbiService().getAirHistory();

            List<AirCityAndAirport> hisflightCitys = null;
            if (ListUtil.isNotEmpty(history)) {
                hisflightCitys = new ArrayList<>();
                for (AirCitySearchBean item : history) {
                    AirCityAndAirport bean = new AirCityAndAirport();
                    if (isMore) {
                        //isMore 时不显示国际记录
                        if (item.isInter())
                            continue;
                    }
                    if (item.isCity()) {
                        bean.setAirport(false);
                        bean.setCnName(item.getCityName());
                    } else {
                        bean.setAirport(true);
                        bean.setCnName(item.getAirportName());
                    }
                    // City type "1" marks international entries and "0" marks the rest.
                    if (item.isInter())
                        bean.setCityType("1");
                    else
                        bean.setCityType("0");
                    bean.setCityCode(item.getCityCode());
                    bean.setCountryName(item.getCountryName());
                    // Type 1 tags history rows and hot rows get type 2, while full-list rows keep
                    // whatever type they came with.
                    bean.setType(1);
                    hisflightCitys.add(bean);
                }
                //不足添加
                if (ListUtil.isNotEmpty(hisflightCitys)) {
                    // Reverses the order returned by getAirHistory; only the first row afterwards
                    // carries the section title.
                    Collections.reverse(hisflightCitys);
                    hisflightCitys.get(0).setTitle(getString(R.string.cp_common_history));
                    // Pads with blank rows so the hot section starts on a fresh grid row. For
                    // example, 5 history rows give 5 % 4 = 1, so 3 blanks are added to make 8; 8
                    // rows give 0 and nothing is added.
                    int size = hisflightCitys.size() % 4;
                    if (size > 0) {
                        for (int j = 0; j < 4 - size; j++) {
                            AirCityAndAirport bean = new AirCityAndAirport();
                            bean.setType(1);
                            hisflightCitys.add(bean);
                        }
                    }
                }
                // History rows also go to the adapter as a separate list, besides leading the
                // combined list.
                citys.addAll(hisflightCitys);
                if (airCityListAdapter != null)
                    airCityListAdapter.setAirCityAndAirportsHistoryList(hisflightCitys);
            }


            List<AirCityAndAirport> hotflightCitys = new ArrayList<>();
            boolean hotOK = false;
            // The loop stops once 20 hot cities are collected; only the first gets the section
            // title.
            for (AirCityAndAirport item : flightCitys) {
                //热门
                if (item.isHotCity()) {
                    try {
                        AirCityAndAirport bean = new AirCityAndAirport();
                        // Clones the item so setType and setTitle do not change the original,
                        // which also appears later in the sorted full list.
                        bean = (AirCityAndAirport) item.clone();
                        bean.setType(2);
                        if (!hotOK) {
                            bean.setTitle(getString(R.string.cp_common_hot));
                            hotOK = true;
                        }
                        hotflightCitys.add(bean);
                        if (hotflightCitys.size() == 20) break;
                        continue;
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, that hot city is left out and the loop moves on.
                        e.printStackTrace();
                    }
                }
            }
            // Counts the rows at the head of the list. For example, 8 padded history rows plus 20
            // hot rows give 28; with no history it is just the hot count.
            offset = (ListUtil.isNotEmpty(hisflightCitys) ? hisflightCitys.size() : 0) + (ListUtil.isNotEmpty(hotflightCitys) ? hotflightCitys.size() : 0);
            citys.addAll(hotflightCitys);
            LogMe.e("返回数据1" + System.currentTimeMillis());

            //拼音排序
            Collections.sort(flightCitys, new PinyinComparator2());

            citys.addAll(flightCitys);
            // The result is passed through the citys field, not the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            LogMe.e("返回数据2" + System.currentTimeMillis());

            if (airCityListAdapter != null) {
                // The list is replaced, not appended to, so a second response does not add
                // duplicates.
                adapterflightCitys.clear();
                adapterflightCitys.addAll(citys);
                // The offset is set before notifyDataSetChanged so that the rebind uses the new
                // count.
                airCityListAdapter.setOffset(offset);
                airCityListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so the adapter list is not touched after the
        // fragment is destroyed.
        if (task != null)
            task.cancel(true);
    }

}
