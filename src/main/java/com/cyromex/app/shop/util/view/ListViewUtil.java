/*
 * Binds a ListView, and optionally a RefreshLayout, to a SimpleAdapter backed by a paged list of
 * maps, with subclasses supplying the page fetch and the item-click handling. Pull-to-refresh
 * clears the list and reloads page 1, and load-more moves to the next page; both run 500 ms later
 * on a Handler. Each fetch passes the current page number as a string to the abstract
 * loadData(String, cb). The callback either appends the rows or shows a "no more data" footer. The
 * public add and clear methods change the same list and then notify the adapter.
 */
package com.cyromex.app.shop.util.view;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.view.ActivitySupport;
import com.cyromex.app.shop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于封装新增自行加载更多的方法
 *
 */
public abstract class ListViewUtil {
    private ActivitySupport ctx;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Shared by the adapter, the item-click listener and every public mutator; a change only shows
     * on screen after notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataList = null;
    private SimpleAdapter simpleAdapter;
    private TextView noMoreTv;
    /**
     * Page sent to the loader: 1 after construction, refresh, reLoad or clearData, and one higher
     * after each load-more.
     */
    private Integer curPage = 1;
    private SimpleAdapter.ViewBinder viewBinder;
    /**
     * Bound to the looper of the thread that builds this object, so both delayed 500 ms runnables
     * run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * 初始化列表与刷新控件
     *
     * @param parentView  控件所在View。若未指定，则传null
     * @param ctx         listView所在的Activity
     * @param listId      listView对应的控件id
     * @param rsListId    RefreshLayout对应的控件id。若未指定，则传null
     * @param viewBinder  传null则不应用
     */
    public ListViewUtil(View parentView, ActivitySupport ctx, final int listItemId, final int listId, Integer rsListId,
                        String[] from, int[] to, SimpleAdapter.ViewBinder viewBinder) {
        this.ctx = ctx;
        if (parentView != null)
            this.listView = (ListView) parentView.findViewById(listId);
        else
            this.listView = (ListView) ctx.findViewById(listId);
        // Without a refresh id no swipe or load-more listeners are attached, and later code checks
        // refreshLayout for null.
        if (rsListId != null)
            if (parentView != null)
                this.refreshLayout = (RefreshLayout) parentView.findViewById(rsListId);
            else
                this.refreshLayout = (RefreshLayout) ctx.findViewById(rsListId);
        dataList = new ArrayList<>();
        // The footer is added before setAdapter and is not selectable, so it gets no item clicks,
        // and positions 0 to n-1 stay equal to dataList indexes.
        listView.addFooterView(createNoMoreTextView(), null, false);
        simpleAdapter = new SimpleAdapter(ctx, dataList, listItemId, from, to);
        if (viewBinder != null) {
            simpleAdapter.setViewBinder(viewBinder);
        }
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No header views are added, so the click position indexes dataList directly.
                onItemClk(view, dataList.get(i));
            }
        });
        if (this.refreshLayout != null) {
            this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            // 绑定监听器
            this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is hidden at once; the actual reset and reload happen 500
                    // ms later.
                    refreshLayout.setRefreshing(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing and notifying before loadData stops old rows showing while
                            // page 1 is fetched.
                            curPage = 1;
                            dataList.clear();
                            simpleAdapter.notifyDataSetChanged();
                            loadData();
                            refreshLayout.setRefreshing(false);
                        }
                    }, 500);
                }
            });
            this.refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page is raised before fetching, so a load-more while on page 3
                            // asks the loader for page 4.
                            curPage++;
                            loadData();
                            if (refreshLayout != null)
                                refreshLayout.setLoading(false);
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 刷新数据
     *
     */
    public void reLoad() {
        // The notify at the end shows the emptied list even when the loader's callback arrives
        // later.
        dataList.clear();
        curPage = 1;
        loadData();
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * 清除数据
     *
     */
    public void clearData() {
        dataList.clear();
        curPage = 1;
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     *
     */
    public void loadData() {
        // With curPage 2 the subclass receives the tag "2" and must report that page's rows
        // through the callback.
        loadData(curPage.toString(), new CommonCallback<List<Map<String, Object>>>() {
            @Override
            public void onCallBack(List<Map<String, Object>> maps) {
                // A null or empty page counts as the end of the data: the footer appears and the
                // list is left as it was.
                if (maps == null || maps.isEmpty()) {
                    noMoreTv.setVisibility(View.VISIBLE);
                } else {
                    // The cast requires the loader to return an ArrayList; any other List type
                    // throws ClassCastException.
                    dataList.addAll((ArrayList<Map<String, Object>>) maps);
                    simpleAdapter.notifyDataSetChanged();
                    noMoreTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取dataList
     *
     * @return 返回dataList
     */
    public List<Map<String, Object>> getDataList() {
        return dataList;
    }

    /**
     * 给dataList插入数据
     *
     * @param dataMap 需要插入【键-值】
     */
    public void addItem(Map<String, Object> dataMap) {
        // Appends without touching curPage, so the next load-more still continues from the current
        // page.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList.add(dataMap);
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * 给dataList添加列表
     *
     * @param dataMaps 需要关联的数据List
     */
    public void addItems(List<Map<String, Object>> dataMaps) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList.addAll(dataMaps);
        simpleAdapter.notifyDataSetChanged();
        // Unlike addItem, this also stops the swipe-refresh spinner.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * 新增【没有更多数据】
     *
     * @return 返回noMoreTv
     */
    private TextView createNoMoreTextView() {
        // Also stores the footer in noMoreTv, which the loadData callback dereferences, so the
        // constructor must have run first; the height is 50 dp turned into pixels.
        noMoreTv = new TextView(ctx);
        noMoreTv.setText(ctx.getString(com.cyromex.app.shop.R.string.no_more_data));
        noMoreTv.setTextSize(12);
        noMoreTv.setGravity(Gravity.CENTER);
        noMoreTv.setVisibility(View.GONE);
        noMoreTv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtil.dipToPx(ctx, 50)));
        return noMoreTv;
    }

    /**
     * 用于实现加载数据的方法
     *
     * @param tag 参数
     * @param cb  回调
     */
    protected abstract void loadData(String tag, CommonCallback<List<Map<String, Object>>> cb);

    /**
     * 用于实现点击item后的方法
     *
     * @param view    选定ListViewItem
     * @param dataMap 关联的数据
     */
    protected abstract void onItemClk(View view, Map<String, Object> dataMap);
}
