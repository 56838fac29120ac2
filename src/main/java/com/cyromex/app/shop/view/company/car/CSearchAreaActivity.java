package com.cyromex.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.common.SearchAreaXrvAdapter;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.util.view.XRefreshViewFooterCustom;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用车地址搜索：按输入的关键字搜索地点（有 "lat"、"lon" 时按离该点由近到远），
 * 点一项后以结果码 1000 返回该地点（"poi"，PoiItem）。
 */
@ContentView(R.layout.activity_search_area)
public class CSearchAreaActivity extends TbiComActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * 选中地点的结果码
     */
    private static final int RESULT_POI = 1000;
    private static final int PAGE_SIZE = 20;

    @ViewInject(R.id.search_area_et_keyword)
    private EditText search_area_et_keyword;
    @ViewInject(R.id.search_area_xrefreshview)
    private XRefreshView search_area_xrefreshview;
    @ViewInject(R.id.search_area_rv)
    private RecyclerView search_area_rv;

    private SearchAreaXrvAdapter adapter;
    private LatLonPoint center;
    private String keyword = "";
    private int curPage = 1;
    private final Handler handler = new Handler();
    private final Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            search(search_area_et_keyword.getText().toString().trim());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String lat = getIntent().getStringExtra("lat");
            String lon = getIntent().getStringExtra("lon");
            if (lat != null && lon != null && lat.length() > 0 && lon.length() > 0) {
                center = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon));
            }
        } catch (NumberFormatException e) {
            center = null;
        }

        adapter = new SearchAreaXrvAdapter();
        adapter.setItemClickListener(new SearchAreaXrvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                Intent intent = new Intent();
                intent.putExtra("poi", poiItem);
                setResult(RESULT_POI, intent);
                finish();
            }
        });
        search_area_rv.setLayoutManager(new LinearLayoutManager(this));
        search_area_rv.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new XRefreshViewFooterCustom(this));
        search_area_xrefreshview.setPullRefreshEnable(false);
        search_area_xrefreshview.setPullLoadEnable(true);
        search_area_xrefreshview.setLoadComplete(true);
        search_area_xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                curPage++;
                query();
            }
        });

        search_area_et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停顿 300ms 后再搜索
                handler.removeCallbacks(searchTask);
                handler.postDelayed(searchTask, 300);
            }
        });
        search_area_et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handler.removeCallbacks(searchTask);
                    searchTask.run();
                    return true;
                }
                return false;
            }
        });
    }

    @Event(R.id.title_back)
    private void back(View view) {
        finish();
    }

    /**
     * 新的关键字从第一页搜起；关键字为空时清空列表
     */
    private void search(String newKeyword) {
        keyword = newKeyword;
        curPage = 1;
        adapter.clear();
        search_area_xrefreshview.setLoadComplete(true);
        if (keyword.length() > 0) {
            query();
        }
    }

    private void query() {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(curPage);
        if (center != null) {
            query.setLocation(center);
            query.setDistanceSort(true);
        }
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            LogMe.e("地点搜索失败" + e.getErrorMessage());
            search_area_xrefreshview.stopLoadMore();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        search_area_xrefreshview.stopLoadMore();
        // 只接收当前关键字的结果
        if (result == null || result.getQuery() == null || !keyword.equals(result.getQuery().getQueryString())) {
            return;
        }
        List<PoiItem> pois = code == AMapException.CODE_AMAP_SUCCESS && result.getPois() != null
                ? result.getPois() : new ArrayList<PoiItem>();
        if (curPage == 1) {
            adapter.setData(pois);
        } else {
            adapter.addData(pois);
        }
        search_area_xrefreshview.setLoadComplete(pois.size() < PAGE_SIZE);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(searchTask);
        super.onDestroy();
    }
}
