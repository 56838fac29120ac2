/*
 * Shows the cities abroad that a user can pick for a flight, as a left column of region labels
 * beside a right list of entries for the chosen label. The first time the fragment becomes visible
 * it takes the city response stored in preferences or, if none is stored, asks the hosting
 * AirCitySelectActivity's service, which answers through onCallBack. analysisData runs
 * MyHandleData to parse the response in chunks off the main thread. That task starts
 * MyLoadDataTask to group the cities by continent and build the combined history/hot section, and
 * MyLoadDataTask's onPostExecute calls setListData. These steps share flightInterCitys, map and
 * leftList, and every started task is kept in tasklist so onDestroy can cancel it.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.company.AirAbroadCityListAdapter;
import com.cyromex.app.shop.core.MyBaseFragment;
import com.cyromex.app.shop.entity.air.AirCityAndAirport;
import com.cyromex.app.shop.entity.air.AirCitySearchBean;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the callback for the city request and as the adapter's listener for its hot-section
 * action, hotMore.
 */
public class CAirSelectedAbroadCityFragment extends MyBaseFragment implements CommonCallback<String>, AirAbroadCityListAdapter.OnClickHotListener {



    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_continent)
    RecyclerView rvContinent;
    /**
     * Every parsed city abroad, in response order: the first parsed chunk's list becomes this list
     * and later chunks are appended to it.
     */
    private List<AirCityAndAirport> flightInterCitys;
    /**
     * History entries built by findHistoryData: reversed, titled on the first entry and padded to
     * a multiple of three. It is also handed to every adapter this fragment creates.
     */
    private ArrayList<AirCityAndAirport> airCityAndAirportsHistoryList;
    /**
     * Left-column labels in display order; index 0 is always the combined history/hot label, then
     * continents in the order they first appear.
     */
    private List<String> leftList;
    /**
     * Maps each left label to the entries shown on the right for it; the history/hot label's list
     * holds the history entries followed by the hot entries.
     */
    private HashMap<String, List<AirCityAndAirport>> map;
    /**
     * True until the first visible load starts; it stays true if the hint arrives before the views
     * are bound, so a later hint can still load.
     */
    private boolean isLoad = true;
    Gson gson;
    /**
     * Every task started here, kept so onDestroy can cancel each one.
     */
    private List<AsyncTask> tasklist;
    /**
     * Number of finished MyGsonTask runs; the twentieth triggers the merge of tempMap.
     */
    private Integer count = 0;
    /**
     * Parsed chunks keyed by chunk index; as a TreeMap it is walked in index order, so merged
     * lists keep response order.
     */
    private Map<Integer, List<AirCityAndAirport>> tempMap;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        map = new HashMap<>();
        gson = new Gson();
        tasklist = new ArrayList<>();
        leftList = new ArrayList<>();
        rvCity.setLayoutManager(new LinearLayoutManager(ctx));
        rvContinent.setLayoutManager(new LinearLayoutManager(ctx));


    }

    @Override
    public void onCallBack(String result) {
        LogMe.e("开始加载数据" + System.currentTimeMillis());
        if (Validator.isEmpty(result)) {
            return;
        }
        // Cached before parsing, so the next visible load reuses this response. Only a response
        // that lists a city is cached, so an error answer is asked for again on the next load.
        if (listsCities(result)) {
            PrefManager.saveString(ctx, "INTER_AIT_CITY", result);
        }
        analysisData(result);


    }

    /**
     * Whether the service's answer lists at least one city abroad. Only such an answer is cached
     * under "INTER_AIT_CITY"; an error answer is not.
     */
    public static boolean listsCities(String answer) {
        return answer.contains("\"flightInterCitys\":[{");
    }

    /**
     * tempMap is replaced before each parse so chunks from an earlier parse are not merged again.
     * The task runs on the shared thread pool rather than the serial default executor, so it does
     * not queue behind other AsyncTasks.
     */
    private void analysisData(String result) {
        tempMap = new TreeMap<>();
        LogMe.e("时间---" + System.currentTimeMillis());
        MyHandleData task = new MyHandleData(result);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        tasklist.add(task);
    }

    /**
     * Runs on the main thread from MyLoadDataTask.onPostExecute, after map and leftList are
     * filled. It opens with the history/hot section in a three-column grid and fills the left
     * column; each click on a new label swaps in a fresh adapter for that label's list.
     */
    private void setListData() {
        rvCity.setLayoutManager(new GridLayoutManager(ctx, 3));

        AirAbroadCityListAdapter airAbroadCityListAdapter = new AirAbroadCityListAdapter(map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot)), 0);
        airAbroadCityListAdapter.setAirCityAndAirportsHistoryList(airCityAndAirportsHistoryList);
        airAbroadCityListAdapter.setOnClickHotListener(this);
        rvCity.setAdapter(airAbroadCityListAdapter);
        LogMe.e("开始加载数据4" + System.currentTimeMillis());

        rvContinent.setAdapter(new BaseRecycleViewAdapter<String>(leftList, R.layout.item_hotel_area_filter_left) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final String item = mdatas.get(position);
                holder.setVisable(R.id.tv_point, View.GONE);
                // selPosition is the adapter's selected row: it gets a white background and orange
                // text, every other row the base colours.
                if (selPosition == position) {
                    holder.setBackground(R.id.lin_area, R.color.white);
                    holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.tt_light_orange));
                } else {
                    holder.setBackground(R.id.lin_area, R.color.base_bg);
                    holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.base_main_txt));
                }
                holder.setText(R.id.item_area_name, item);
                // Only the last label has its divider hidden.
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider, View.GONE);
                } else {
                    holder.setVisable(R.id.view_divider, View.VISIBLE);

                }
                holder.setOnClickListener(R.id.item_area_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the label that is already selected does nothing.
                        if (selPosition != position) {
                            selPosition = position;
                            // History/hot shows as a three-column grid, a continent as a single
                            // column; the layout manager is set before the new adapter.
                            if ((getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot)).equals(leftList.get(position))) {
                                rvCity.setLayoutManager(new GridLayoutManager(ctx, 3));

                            } else {
                                rvCity.setLayoutManager(new LinearLayoutManager(ctx));

                            }

                            AirAbroadCityListAdapter airAbroadCityListAdapter = new AirAbroadCityListAdapter(map.get(leftList.get(position)), 0);
                            airAbroadCityListAdapter.setAirCityAndAirportsHistoryList(airCityAndAirportsHistoryList);
                            airAbroadCityListAdapter.setOnClickHotListener(CAirSelectedAbroadCityFragment.this);
                            rvCity.setAdapter(airAbroadCityListAdapter);
                            // Rebinds every label so the highlight moves to the new selection.
                            notifyDataSetChanged();
                        }
                    }
                });

            }

        });
        LogMe.e("结束记载输送机");


    }

    @Override
    public void hotMore() {
        map.remove(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot));

        map.put(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot), new ArrayList<AirCityAndAirport>());
        map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot)).addAll(airCityAndAirportsHistoryList);

        boolean isOnlyhot = true;
        for (AirCityAndAirport air : flightInterCitys) {
            if (air.isHotCity()) {
                AirCityAndAirport abroadAirCity = new AirCityAndAirport();
                try {
                    // The title and type below are set on the clone rather than on the city object
                    // held in flightInterCitys.
                    abroadAirCity = (AirCityAndAirport) air.clone();
                    if (ListUtil.isEmpty(map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot)))) {
                        map.put(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot), new ArrayList<AirCityAndAirport>());
                    }
                    if (isOnlyhot) {
                        abroadAirCity.setTitle(getString(R.string.cp_common_select_city_gv_hot));
                        isOnlyhot = false;
                    }
                    abroadAirCity.setType(2);
                    map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot)).add(abroadAirCity);


                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        AirAbroadCityListAdapter airAbroadCityListAdapter = new AirAbroadCityListAdapter(map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot)), 0);
        airAbroadCityListAdapter.setAirCityAndAirportsHistoryList(airCityAndAirportsHistoryList);
        airAbroadCityListAdapter.setOnClickHotListener(CAirSelectedAbroadCityFragment.this);
        rvCity.setAdapter(airAbroadCityListAdapter);


    }

    @Override
    public int getLayout() {
        return R.layout.fragment_air_abroad_city;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isLoad && rvCity != null) {
            isLoad = false;
            LogMe.e("请求数据---" + System.currentTimeMillis());
            String cache = PrefManager.getString(ctx, "INTER_AIT_CITY");

            if (Validator.isEmpty(cache)) {
                ((AirCitySelectActivity) getActivity()).getTbiService().getAirCityJosn("2", this);
            } else {
                analysisData(cache);
            }

        }
    }


    /**
     * Converts stored search history into type-1 entries. A city entry takes the city name, an
     * airport entry the airport name, and cityType is "1" for international entries and "0"
     * otherwise. MyLoadDataTask calls this before grouping, so history entries come before the hot
     * ones in the shared list.
     */
    private void findHistoryData() {
        LogMe.e("执行历史任务" + System.currentTimeMillis());

        List<AirCitySearchBean> list = ((AirCitySelectActivity) getActivity()).getTbiService().getAirHistory();
        airCityAndAirportsHistoryList = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            AirCityAndAirport air;
            for (AirCitySearchBean item : list) {
                air = new AirCityAndAirport();
                if (item.isCity()) {
                    air.setAirport(false);
                    air.setCnName(item.getCityName());
                } else {
                    air.setAirport(true);
                    air.setCnName(item.getAirportName());
                }
                air.setCityCode(item.getCityCode());
                air.setCountryName(item.getCountryName());
                if (item.isInter()) {
                    air.setCityType("1");
                } else {
                    air.setCityType("0");
                }
                air.setType(1);
                airCityAndAirportsHistoryList.add(air);
            }
            if (ListUtil.isNotEmpty(airCityAndAirportsHistoryList)) {
                // After the list is reversed, only its first entry carries the history heading.
                Collections.reverse(airCityAndAirportsHistoryList);
                airCityAndAirportsHistoryList.get(0).setTitle(getString(R.string.history_city));
                // pad the history grid with empty cells
                int residue = airCityAndAirportsHistoryList.size() % 3;
                // Example: 7 entries give residue 1 and 2 padding cells, 9 in all, which is three
                // full rows. 6 entries give (3-0)%3 = 0, so no cells are added.
                int size = (3 - residue) % 3;
                for (int j = 0; j < size; j++) {
                    air = new AirCityAndAirport();
                    air.setType(1);
                    airCityAndAirportsHistoryList.add(air);
                }
            }

            // The shared list is only created or filled here when history exists; with no history,
            // the hot loop in MyLoadDataTask creates it.
            List<AirCityAndAirport> listCities = map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot));

            if (ListUtil.isEmpty(listCities)) {
                listCities = new ArrayList<>();
                map.put(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot), listCities);
            }
            listCities.addAll(airCityAndAirportsHistoryList);
        }


    }

    /**
     * Parses the raw response off the main thread and, when it finishes, starts MyLoadDataTask.
     */
    private class MyHandleData extends AsyncTask {


        String data;

        public MyHandleData(String data) {
            this.data = data;
        }


        @Override
        protected Object doInBackground(Object[] params) {
            if (isCancelled()) {
                return null;
            }
            String result, tem;
            int length;


            // strip the response wrapper and parse the city array in up to 20 chunks
            String start = "{\"code\":100,\"content\":{\"flightCitys\":null,\"flightInterCitys\":[";
            // The chunks form a valid JSON array only if the response begins with start and ends
            // with end exactly, because replace removes only exact matches.
            String end = "],\"flightTwAirport\":null},\"message\":\"成功\"}";
            tem = data.replace(start, "");
            data = tem.replace(end, "");

            // Target chunk size is one twentieth of the array text. Example: 2000 characters give
            // 100, so the first cut falls at the first object boundary at or after index 100.
            length = data.length() / 20;

            boolean isbreak = false;
            int i = 1;

            // The loop stops after the twentieth chunk, when the text is used up, after a final
            // chunk, or on cancel.
            while (Validator.isNotEmpty(data) && i <= 20 && !isbreak && !isCancelled()) {

                // The twentieth chunk takes all remaining text, so nothing is left unparsed.
                if (i == 20 && data != null) {
                    length = data.length();
                    result = "[" + data.substring(0, length) + "]";

                } else {
                    if (length > data.length() && data != null) {

                        isbreak = true;
                    }

                    // When less than one chunk size is left, the rest is parsed and the loop
                    // stops.
                    if (data.length() < length && data != null) {
                        result = "[" + data.substring(0, data.length()) + "]";
                        isbreak = true;
                    } else if (data != null) {

                        int from = length > data.length() ? data.length() : length;
                        // Cuts only where ",{\"airportHas" starts, which relies on every city
                        // object beginning with that field, so each chunk holds whole objects. The
                        // comma is dropped, and the next chunk starts at its "{".
                        int i1 = data.indexOf(",{\"airportHas", from);
                        // With no further boundary, the rest of the text becomes the last chunk.
                        if (i1 < 0) {
                            i1 = data.length();
                            isbreak = true;
                        }


                        result = "[" + data.substring(0, i1) + "]";
                        if (i1 + 1 < data.length()) {

                            data = data.substring(i1 + 1, data.length());
                        }

                    } else {
                        result = "";
                    }
                }
                if (isCancelled()) {
                    return null;
                }
                if (gson != null && !isCancelled()) {
                    long startTime = System.currentTimeMillis();
                    List<AirCityAndAirport> temp = gson.fromJson(result, new TypeToken<List<AirCityAndAirport>>() {
                    }.getType());
                    long endTime = System.currentTimeMillis();
                    long couTime = endTime - startTime;
                    LogMe.e("开始解析数据耗时--" + couTime);
                    // The first chunk's list becomes flightInterCitys and later chunks are
                    // appended, so order follows the response.
                    if (ListUtil.isEmpty(flightInterCitys)) {
                        flightInterCitys = temp;
                    } else {
                        if (flightInterCitys != null) {
                            synchronized (flightInterCitys) {
                                flightInterCitys.addAll(temp);
                            }
                        }
                    }
                }

                i++;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Appends the chunks held in tempMap, in chunk-index order.
            for (Map.Entry<Integer, List<AirCityAndAirport>> item : tempMap.entrySet()) {
                if (ListUtil.isEmpty(flightInterCitys)) {
                    flightInterCitys = item.getValue();
                } else {
                    if (flightInterCitys != null) {
                        synchronized (flightInterCitys) {
                            flightInterCitys.addAll(item.getValue());
                        }
                    }
                }
            }


            // Grouping starts only after parsing has finished, since it walks flightInterCitys.
            MyLoadDataTask task = new MyLoadDataTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
            tasklist.add(task);



        }
    }

    /**
     * Groups the parsed cities for display off the main thread, then hands over to setListData.
     */
    private class MyLoadDataTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            if (isCancelled()) {
                return null;
            }
            // leftList is cleared so a repeat run does not duplicate labels; the history/hot label
            // always goes back first.
            if (ListUtil.isNotEmpty(leftList))
                leftList.clear();
            if (leftList != null)
                leftList.add(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot));
            findHistoryData();
            LogMe.e("开始热门数据doInBackground" + System.currentTimeMillis());
            // History size, padding included, is taken once before any hot entry is added;
            // subtracting it from the shared list's size gives the number of hot entries.
            int size = 0;
            if (airCityAndAirportsHistoryList != null) {
                size = airCityAndAirportsHistoryList.size();
            }
            if (!isCancelled() && ListUtil.isNotEmpty(flightInterCitys)) {
                boolean isOnlyhot = true;
                for (AirCityAndAirport air : flightInterCitys) {
                    if (isCancelled()) {
                        break;
                    }

                    // Cities without a continent are left out of both the continent lists and the
                    // hot section.
                    if (Validator.isEmpty(air.getContinent())) {
                        continue;
                    }
                    List<AirCityAndAirport> listCities;
                    // leftList always holds the history/hot label at this point, so a continent
                    // seen for the first time gets a new label and an empty list.
                    if (ListUtil.isNotEmpty(leftList) && !leftList.contains(air.getContinent())) {
                        leftList.add(air.getContinent());
                        listCities = new ArrayList<>();
                        map.put(air.getContinent(), listCities);
                    } else {
                        listCities = map.get(air.getContinent());
                    }
                    // Every city placed in a continent list is marked with cityType "1".
                    air.setCityType("1");
                    listCities.add(air);


                    List<AirCityAndAirport> hots = map.get(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot));
                    int hotsize = 0;
                    if (ListUtil.isNotEmpty(hots)) {
                        hotsize = hots.size();
                    }
                    int historySize = 0;
                    if (ListUtil.isNotEmpty(airCityAndAirportsHistoryList)) {
                        historySize = size;
                    }
                    // Caps the hot section at 14 cities plus a "more" cell. Trace: with 13 hot
                    // entries, the next hot city makes 14, which adds the "more" cell for 15
                    // entries. The following hot city sees 15 > 14 and is skipped. Since history
                    // is padded to a multiple of three, these 15 cells fill five grid rows.
                    if (hotsize - historySize <= 14 & air.isHotCity()) {

                        AirCityAndAirport abroadAirCity = new AirCityAndAirport();
                        try {
                            abroadAirCity = (AirCityAndAirport) air.clone();
                            if (ListUtil.isEmpty(hots)) {
                                hots = new ArrayList<>();
                                if (map != null) {
                                    map.put(getString(R.string.cp_common_history) + "/" + getString(R.string.cp_common_hot), hots);
                                }
                            }
                            // Only the first hot entry carries the hot heading.
                            if (isOnlyhot) {
                                abroadAirCity.setTitle(getString(R.string.cp_common_select_city_gv_hot));
                                isOnlyhot = false;
                            }
                            abroadAirCity.setType(2);
                            if (hots != null) {
                                hots.add(abroadAirCity);
                            }


                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                        hotsize = 0;
                        if (ListUtil.isNotEmpty(hots)) {
                            hotsize = hots.size();
                        }
                        historySize = 0;
                        if (ListUtil.isNotEmpty(airCityAndAirportsHistoryList)) {
                            historySize = size;
                        }
                        // Adds the "more" cell once, right after the fourteenth hot city; it has a
                        // name and type 2 but no city data.
                        if (hotsize - historySize == 14) {
                            AirCityAndAirport abroadAirCitys = new AirCityAndAirport();
                            abroadAirCitys.setCnName(getString(R.string.common_hotel_more));
                            abroadAirCitys.setType(2);
                            if (ListUtil.isNotEmpty(hots)) {
                                hots.add(abroadAirCitys);
                            }
                        }

                    }


                }
            }
            LogMe.e("开始加载数据2" + System.currentTimeMillis());
            if (map != null) {
                // Entries under "港澳台" are also added to the "亚洲" list. If there is no "亚洲" label,
                // one is appended last and shares the same list object; the "港澳台" label keeps its
                // own place.
                if (map.containsKey("港澳台")) {
                    if (map != null) {
                        if (map.containsKey("亚洲")) {
                            List<AirCityAndAirport> airCityAndAirports = map.get("亚洲");
                            airCityAndAirports.addAll(map.get("港澳台"));
                        } else {
                            if (leftList != null && map != null) {
                                leftList.add("亚洲");
                                map.put("亚洲", map.get("港澳台"));
                            }
                        }
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // onPostExecute runs on the main thread, so the views are only touched from here.
            setListData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ListUtil.isNotEmpty(tasklist)) {
            for (AsyncTask task : tasklist) {
                task.cancel(true);
            }
        }
        tasklist.clear();
    }

    /**
     * Parses one chunk: data[0] is the JSON array text and data[1] its index as a decimal string,
     * under which the parsed list is stored in tempMap.
     */
    private class MyGsonTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... data) {
            if (!isCancelled() && gson != null) {
                String result = data[0];
                int count = Integer.parseInt(data[1]);
                long startTime = System.currentTimeMillis();
                List<AirCityAndAirport> temp = gson.fromJson(result, new TypeToken<List<AirCityAndAirport>>() {
                }.getType());
                long endTime = System.currentTimeMillis();
                long couTime = endTime - startTime;
                LogMe.e("开始解析数据耗时--" + couTime);
                if (tempMap != null) {
                    tempMap.put(count, temp);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            synchronized (CAirSelectedAbroadCityFragment.this.count) {
                count = count + 1;
                LogMe.e("计数器---" + String.valueOf(count) + "----" + System.currentTimeMillis());
            }

            // Merges and starts grouping only once count passes 19, that is, after twenty finished
            // tasks, one per chunk.
            if (count > 19) {
                LogMe.e("开始加载数据阿阿阿阿阿" + System.currentTimeMillis());
                for (Map.Entry<Integer, List<AirCityAndAirport>> item : tempMap.entrySet()) {
                    if (ListUtil.isEmpty(flightInterCitys)) {
                        flightInterCitys = item.getValue();
                    } else {
                        if (flightInterCitys != null) {
                            synchronized (flightInterCitys) {
                                flightInterCitys.addAll(item.getValue());
                            }
                        }
                    }
                }
                MyLoadDataTask task = new MyLoadDataTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                tasklist.add(task);
            }
        }


    }
}
